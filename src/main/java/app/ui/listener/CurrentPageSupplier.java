package app.ui.listener;

/** Gives the home pager's page at the time of the call. */
public interface CurrentPageSupplier {
    int get();
}
