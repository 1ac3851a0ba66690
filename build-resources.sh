#!/bin/bash
# Called by pom.xml: unpacks the AARs into target/classes and makes R and the resource table
# with Debian's aapt from src/main/res and the AARs' res.
set -e
cd target
[ -f resources.ap_ ] && [ -z "$(find ../pom.xml ../src/main/AndroidManifest.xml ../src/main/res -newer resources.ap_)" ] && exit 0
dirs= packages=
for aar in aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d classes; done
  [ -d "$d/res" ] || continue
  # aapt 1 reads neither <id name>, format on android: attrs, nor @id/ before its declaration.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; /<attr[^>]*name="android:/s/ format="[^"]*"//' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  dirs="$dirs -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $dirs \
  --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd ..; pwd)/src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_custom_package=uz.pdp.ussd_uzbekistan_s5
END
