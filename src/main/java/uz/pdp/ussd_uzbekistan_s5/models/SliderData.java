package uz.pdp.ussd_uzbekistan_s5.models;

import java.io.Serializable;

/** One home pager page: the operator's name, image and description in each language. */
public class SliderData implements Serializable {
    public final String company, description, descriptionRu, descriptionKr;
    public final int image;

    public SliderData(String company, int image, String description, String descriptionRu, String descriptionKr) {
        this.company = company;
        this.image = image;
        this.description = description;
        this.descriptionRu = descriptionRu;
        this.descriptionKr = descriptionKr;
    }

    public String getCompany() {
        return company;
    }
}
