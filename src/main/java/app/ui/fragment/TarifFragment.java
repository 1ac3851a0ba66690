package app.ui.fragment;

import uz.pdp.ussd_uzbekistan_s5.R;

/** Detail screen listing the operator's tariffs. */
public class TarifFragment extends ServicesFragment {
    @Override
    public String path() {
        return "tarif";
    }

    @Override
    public int title() {
        return R.string.tarif_rejalari;
    }
}
