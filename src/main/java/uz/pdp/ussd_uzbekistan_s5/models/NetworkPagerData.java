package uz.pdp.ussd_uzbekistan_s5.models;

import java.io.Serializable;

/** One package or code in a list: a tap dials ussd. */
public class NetworkPagerData implements Serializable {
    public String name, price, description, ussd;
}
