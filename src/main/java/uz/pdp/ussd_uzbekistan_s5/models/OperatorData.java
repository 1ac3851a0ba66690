/*
 * Holds seven private strings with getters only: the description in three languages and the codes
 * balans, networkUssd, smsQoldiq and daqiqaQoldiq. Nothing in this class assigns them, so each
 * getter returns null unless the fields are filled by other means.
 */
package uz.pdp.ussd_uzbekistan_s5.models;

/** One operator's node under "operators": descriptions and its check codes. */
public class OperatorData {
    private String description, descriptionRu, descriptionKr, balans, networkUssd, smsQoldiq, daqiqaQoldiq;

    public String getDescription() {
        return description;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }

    public String getDescriptionKr() {
        return descriptionKr;
    }

    public String getBalans() {
        return balans;
    }

    public String getNetworkUssd() {
        return networkUssd;
    }

    public String getSmsQoldiq() {
        return smsQoldiq;
    }

    public String getDaqiqaQoldiq() {
        return daqiqaQoldiq;
    }
}
