/*
 * Holds one news item's company, title and text as public strings, with a getter for the company.
 */
package uz.pdp.ussd_uzbekistan_s5.models;

public class NewsData {
    public String company, title, text;

    public String getCompany() {
        return company;
    }
}
