package app.ui.fragment;

import uz.pdp.ussd_uzbekistan_s5.R;

/** Detail screen listing the operator's USSD codes. */
public class UssdFragment extends ServicesFragment {
    @Override
    public String path() {
        return "ussd";
    }

    @Override
    public int title() {
        return R.string.ussd_kodlar;
    }
}
