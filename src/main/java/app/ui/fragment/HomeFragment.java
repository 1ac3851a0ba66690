/*
 * Shows the home screen: a slider of operator pages with a top banner, plus six cards that each
 * open a detail fragment for the operator on the current page. onCreate builds the slider adapter
 * over the shared sliders list and fills the parallel operatorKeys and operatorColors lists.
 * onCreateView binds the views, wires the clicks and registers a callback on operatorsQuery that
 * rebuilds operators, balances, networkUssds and sliders. Every operator-dependent lookup uses
 * slider.getCurrentItem(), so the slider page order, the key and color order and the order of the
 * incoming children must agree. onDestroyView unregisters the callback and clears currentPage.
 */
package app.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import b.d.b.f.a_2;
import b.d.b.f.b_2;
import b.d.b.f.d_2;
import b.d.b.f.g;
import b.d.b.f.o;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.tabs.TabLayout;

import app.ui.adapter.SliderAdapter;
import app.ui.listener.CurrentPageSupplier;

import java.util.AbstractList;
import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.activities.MainActivity;
import uz.pdp.ussd_uzbekistan_s5.models.OperatorData;
import uz.pdp.ussd_uzbekistan_s5.models.SliderData;

public class HomeFragment extends Fragment {
    public CardView ussdCard, networkCard, tarifCard, serviceCard, smsCard, minutesCard;
    public SimpleDraweeView topImage;
    public ServicesFragment listFragment;
    public d_2 operatorsQuery;
    public o operatorsListener;
    public TextView ussdText, networkText, tarifText, serviceText, smsText, minutesText;
    public NetworkFragment networkFragment;
    public TarifFragment tarifFragment;
    public FragmentTransaction transaction;
    public ViewPager slider;
    public SliderAdapter sliderAdapter;
    public TabLayout dots;
    /**
     * Passed to SliderAdapter in onCreate and afterwards only cleared and refilled, never
     * reassigned.
     */
    public ArrayList<SliderData> sliders = new ArrayList<>();
    public SimpleDraweeView nextButton, prevButton;
    /**
     * Parallel to operatorColors: entry i of each belongs to slider page i, and both are filled
     * once in onCreate with five entries.
     */
    public ArrayList<String> operatorKeys = new ArrayList<>();
    public ArrayList<Integer> operatorColors = new ArrayList<>();
    /**
     * Replaced as a whole by each data callback; buildSliders reads its first five entries by
     * index.
     */
    public ArrayList<OperatorData> operators = new ArrayList<>();
    public g database = g.b();
    /**
     * Filled in step with operators, one entry per data child and in the same order, so
     * networkUssds can be read by slider page index when the network card is clicked.
     */
    public ArrayList<String> balances = new ArrayList<>(), networkUssds = new ArrayList<>();
    /**
     * Static so other classes can read the current page without a reference to this fragment. It
     * is set in onResume and cleared when the view is destroyed.
     */
    public static CurrentPageSupplier currentPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        ussdCard = view.findViewById(R.id.ussd);
        SimpleDraweeView ussdImage = view.findViewById(R.id.ussd_img);
        ussdText = view.findViewById(R.id.ussd_text);

        topImage = view.findViewById(R.id.top_img);
        slider = view.findViewById(R.id.slider);
        dots = view.findViewById(R.id.dots);
        nextButton = view.findViewById(R.id.next);
        prevButton = view.findViewById(R.id.prev);

        networkCard = view.findViewById(R.id.network);
        SimpleDraweeView networkImage = view.findViewById(R.id.network_img);
        networkText = view.findViewById(R.id.network_text);

        tarifCard = view.findViewById(R.id.tarif);
        SimpleDraweeView tarifImage = view.findViewById(R.id.tarif_img);
        tarifText = view.findViewById(R.id.tarif_text);

        serviceCard = view.findViewById(R.id.service);
        SimpleDraweeView serviceImage = view.findViewById(R.id.service_img);
        serviceText = view.findViewById(R.id.service_text);

        smsCard = view.findViewById(R.id.sms);
        SimpleDraweeView smsImage = view.findViewById(R.id.sms_img);
        smsText = view.findViewById(R.id.sms_text);

        minutesCard = view.findViewById(R.id.daqiqa);
        SimpleDraweeView minutesImage = view.findViewById(R.id.daqiqa_img);
        minutesText = view.findViewById(R.id.daqiqa_text);

        operatorsQuery = database.a("operators");
        operatorsQuery.a(true);
        // Runs each time operator data arrives, until onDestroyView removes it, and rebuilds
        // operators, balances, networkUssds and the slider pages from it. The error callback below
        // does nothing, so earlier data stays in place.
        operatorsListener = operatorsQuery.a(new o() {
            @Override
            public void a(a_2 dataSnapshot) {
                // Children are collected in a local list first, so if a conversion throws,
                // operators keeps its old contents; balances and networkUssds have already been
                // cleared by then.
                ArrayList<OperatorData> datalar = new ArrayList<>();
                balances.clear();
                networkUssds.clear();
                for (a_2 snapshot : dataSnapshot.a()) {
                    // Each child is converted to OperatorData three times, once per list, so index
                    // k of operators, balances and networkUssds all come from the same child.
                    datalar.add(b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), OperatorData.class));
                    balances.add(b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), OperatorData.class).getBalans());
                    networkUssds.add(b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), OperatorData.class).getNetworkUssd());
                }
                operators.clear();
                operators.addAll(datalar);

                sliders.clear();
                // buildSliders reads operators at indexes 0 to 4, so this step needs at least five
                // children.
                sliders.addAll(buildSliders());
                // setAdapter resets the ViewPager to its first page, so the current page is saved
                // and restored around it; for example, a user on page 3 when new data arrives
                // stays on page 3.
                int position = slider.getCurrentItem();
                slider.setAdapter(sliderAdapter);
                slider.setCurrentItem(position);
            }

            @Override
            public void a(b_2 databaseError) {
            }
        });

        // A single Bundle is shared by every card click below; each click puts its own keys into
        // it before handing it to the new fragment.
        Bundle bundle = new Bundle();
        ussdCard.setOnClickListener(v -> {
            Fragment ussdFragment = new UssdFragment();
            // Key and color are chosen by the current slider page; for example, page 2 gives
            // operatorKeys.get(2) and operatorColors.get(2).
            bundle.putString("operatorKey", operatorKeys.get(slider.getCurrentItem()));
            bundle.putInt("operatorColor",operatorColors.get(slider.getCurrentItem()));
            ussdFragment.setArguments(bundle);

            // add rather than replace keeps this fragment's view under the new one, and
            // addToBackStack lets back navigation pop the new one off again.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container, ussdFragment);
            transaction.addToBackStack(ussdFragment.toString());
            transaction.commit();
        });


        // sliderAdapter is already set here because onCreate runs before onCreateView.
        slider.setAdapter(sliderAdapter);
        slider.setPageTransformer(true, new b.a.a.a.b_2());
        // Passing true makes the dots follow later adapter changes, such as the setAdapter calls
        // in the data callback.
        dots.setupWithViewPager(slider, true);

        nextButton.setOnClickListener(v -> {
            // Wraps around: with five pages, next on page 4 goes to page 0, otherwise it moves one
            // page forward.
            if (slider.getCurrentItem() + 1 == sliderAdapter.getCount()) {
                slider.setCurrentItem(0);
            } else {
                slider.setCurrentItem(slider.getCurrentItem() + 1, true);
            }
        });

        prevButton.setOnClickListener(v -> {
            // Mirror of the next button: prev on page 0 jumps to the last page, count minus one.
            if (slider.getCurrentItem() == 0) {
                slider.setCurrentItem(sliderAdapter.getCount() - 1);
            } else {
                slider.setCurrentItem(slider.getCurrentItem() - 1, true);
            }
        });

        slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // operatorClickListener is read when the event fires, so this runs the banner
                // switcher assigned later in onCreateView, not the empty listener just below.
                SliderData data = sliderAdapter.sliderList.get(i);
                sliderAdapter.operatorClickListener.onOperatorClick(data.getCompany());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        sliderAdapter.operatorClickListener = operator -> {
        };

        networkCard.setOnClickListener(v -> {
            networkFragment = new NetworkFragment();
            bundle.putString("operatorKey", operatorKeys.get(slider.getCurrentItem()));
            bundle.putInt("operatorColor", operatorColors.get(slider.getCurrentItem()));
            bundle.putInt("position",slider.getCurrentItem());
            // networkUssds stays empty until the first data callback; before that, an empty string
            // is sent.
            bundle.putString("networkUssd",networkUssds.size()==0 ?"":networkUssds.get(slider.getCurrentItem()));
            networkFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container, networkFragment);
            transaction.addToBackStack(networkFragment.toString());
            transaction.commit();
        });

        serviceCard.setOnClickListener(v -> {
            listFragment = new ServicesFragment();
            bundle.putString("operatorKey", operatorKeys.get(slider.getCurrentItem()));
            bundle.putInt("operatorColor",operatorColors.get(slider.getCurrentItem()));
            bundle.putInt("position",slider.getCurrentItem());
            // The three cards that open ServicesFragment differ only in the url value and, for
            // minutes and sms, one extra key read from operators.
            bundle.putString("url","services");
            listFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container, listFragment);
            transaction.addToBackStack(listFragment.toString());
            transaction.commit();
        });

        minutesCard.setOnClickListener(v -> {
            listFragment = new ServicesFragment();
            bundle.putString("operatorKey", operatorKeys.get(slider.getCurrentItem()));
            bundle.putInt("operatorColor",operatorColors.get(slider.getCurrentItem()));
            // operators is empty until the first data callback; in that case an empty string is
            // sent.
            bundle.putString("daqiqaQoldiq",operators.size()==0? "":operators.get(slider.getCurrentItem()).getDaqiqaQoldiq());
            bundle.putInt("position",slider.getCurrentItem());
            bundle.putString("url","minut");
            listFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container, listFragment);
            transaction.addToBackStack(listFragment.toString());
            transaction.commit();
        });

        smsCard.setOnClickListener(v -> {
            listFragment = new ServicesFragment();
            bundle.putString("operatorKey", operatorKeys.get(slider.getCurrentItem()));
            bundle.putInt("operatorColor",operatorColors.get(slider.getCurrentItem()));
            bundle.putString("smsQoldiq",operators.size()==0? "":operators.get(slider.getCurrentItem()).getSmsQoldiq());
            bundle.putInt("position",slider.getCurrentItem());
            bundle.putString("url","sms");
            listFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container, listFragment);
            transaction.addToBackStack(listFragment.toString());
            transaction.commit();
        });

        tarifCard.setOnClickListener(v -> {
            tarifFragment = new TarifFragment();
            bundle.putString("operatorKey", operatorKeys.get(slider.getCurrentItem()));
            bundle.putInt("operatorColor", operatorColors.get(slider.getCurrentItem()));
            tarifFragment.setArguments(bundle);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.container, tarifFragment);
            transaction.addToBackStack(tarifFragment.toString());
            transaction.commit();
        });

        // Switches the top banner image to the selected operator
        sliderAdapter.operatorClickListener = operator -> {
            ((MainActivity) getActivity()).setOperator(operator);

            // The banner is chosen by the operator name from the selected slider page; a name that
            // matches none of the five branches leaves the current banner in place.
            if (operator.equals("UMS")) {
                loadImage(Uri.parse("res:/" + R.drawable.banner_ums), topImage);
            } else if (operator.equals("UCELL")) {
                loadImage(Uri.parse("res:/" + R.drawable.banner_ucell), topImage);
            } else if (operator.equals("UZMOBILE")) {
                loadImage(Uri.parse("res:/" + R.drawable.banner_uzmobile), topImage);
            } else if (operator.equals("BEELINE")) {
                loadImage(Uri.parse("res:/" + R.drawable.banner_beeline), topImage);
            } else if (operator.equals("PERFECTUM")) {
                loadImage(Uri.parse("res:/" + R.drawable.banner_perfectum), topImage);
            }
        };

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Labels are set again on every resume, so they always show the strings of the current
        // resources.
        networkText.setText(getResources().getString(R.string.internet_paketlar));
        ussdText.setText(getResources().getString(R.string.ussd_kodlar));
        tarifText.setText(getResources().getString(R.string.tarif_rejalari));
        serviceText.setText(getResources().getString(R.string.xizmatlar));
        smsText.setText(getResources().getString(R.string.sms_to_plamlar));
        minutesText.setText(getResources().getString(R.string.daqiqa));

        // sliders is refilled only when operators has data, because buildSliders indexes into it;
        // before the first callback it stays empty.
        sliders.clear();
        if (operators.size() > 0) {
            sliders.addAll(buildSliders());
        }

        int position = slider.getCurrentItem();
        slider.setCurrentItem(position);
        // The supplier reads the slider each time it is called, not the page that was current at
        // resume time.
        currentPage = () -> slider.getCurrentItem();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the callback stops touching the views of
        // the destroyed layout.
        operatorsQuery.b(operatorsListener);
        currentPage = null;
    }

    /**
     * Builds a request for uri with progressive rendering and installs a new controller on
     * imageView, passing the old controller so Fresco can reuse it.
     */
    public final void loadImage(Uri uri, SimpleDraweeView imageView) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(imageView.getController()).build());
    }

    /**
     * Builds the five slider pages in a fixed order, taking page i's three descriptions from
     * operators.get(i). It needs at least five operators, or get throws IndexOutOfBoundsException.
     * This order is the page order by which operatorKeys, operatorColors and networkUssds are
     * indexed.
     */
    public final AbstractList<SliderData> buildSliders() {
        AbstractList<SliderData> sliders = new ArrayList<>();
        sliders.add(new SliderData("UZMOBILE", R.drawable.uzmobile2, operators.get(0).getDescription(), operators.get(0).getDescriptionRu(), operators.get(0).getDescriptionKr()));
        sliders.add(new SliderData("UMS", R.drawable.ums, operators.get(1).getDescription(), operators.get(1).getDescriptionRu(), operators.get(1).getDescriptionKr()));
        sliders.add(new SliderData("UCELL", R.drawable.ucell2, operators.get(2).getDescription(), operators.get(2).getDescriptionRu(), operators.get(2).getDescriptionKr()));
        sliders.add(new SliderData("BEELINE", R.drawable.beeline, operators.get(3).getDescription(), operators.get(3).getDescriptionRu(), operators.get(3).getDescriptionKr()));
        sliders.add(new SliderData("PERFECTUM", R.drawable.perfectum, operators.get(4).getDescription(), operators.get(4).getDescriptionRu(), operators.get(4).getDescriptionKr()));

        return sliders;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, over the sliders list, which is still empty here and is
        // later changed in place.
        sliderAdapter = new SliderAdapter(getActivity().getSupportFragmentManager(), sliders);

        // The five keys and colors are appended in the page order of buildSliders, so index i of
        // each list matches page i.
        operatorKeys.add("-LD1_Q-u9Bh0PCVFpOeZ");
        operatorColors.add(getResources().getColor(R.color.uzmobile));

        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        operatorColors.add(getResources().getColor(R.color.red));

        operatorKeys.add("-LD1_K8RMsZJnkV2PwC-");
        operatorColors.add(getResources().getColor(R.color.ucell));

        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(getResources().getColor(R.color.beeline));

        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(getResources().getColor(R.color.perfectum2));
    }

}
