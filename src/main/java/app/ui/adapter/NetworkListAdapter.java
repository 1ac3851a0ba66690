/*
 * Shows a list of NetworkPagerData rows (name, price and description), tints each row's title with
 * one colour, and dials a row's ussd code through UssdDialer when it is tapped. The adapter is
 * itself Parcelable. writeToParcel stores the list as one Serializable and then the colour as an
 * int, and CREATOR reads them back in that same order to rebuild the adapter, so a fragment can
 * receive it through its arguments. NewsListAdapter reuses the nested Holder.
 */
package app.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.UssdDialer;

import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.models.NetworkPagerData;

/**
 * A list of packages or codes, named in the operator's colour; a tap dials the item's code.
 * Parcelable, so that a list fragment can take it from its arguments.
 */
public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.Holder> implements Parcelable {
    public ArrayList<NetworkPagerData> items;
    /**
     * Must be non-null, since it is unboxed both by setTextColor and by writeInt.
     */
    public Integer color;

    public NetworkListAdapter(ArrayList<NetworkPagerData> items, Integer color) {
        this.items = items;
        this.color = color;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NetworkPagerData item = items.get(position);
        holder.bind(item.name, item.price, item.description);
        // Replaces the layout's default title colour on every bind, so a recycled holder always
        // shows this adapter's colour.
        holder.title.setTextColor(color);
        // The lambda captures this row's item, so the tap dials the code of the row now bound.
        // Rebinding a recycled holder replaces the listener.
        holder.itemView.setOnClickListener(v -> UssdDialer.dial(v.getContext(), item.ussd));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: createFromParcel reads the list first and the int second. The whole list
        // goes in as one Serializable, which works because both ArrayList and NetworkPagerData are
        // Serializable.
        dest.writeSerializable(items);
        dest.writeInt(color);
    }

    public static final Creator<NetworkListAdapter> CREATOR = new Creator<NetworkListAdapter>() {
        @SuppressWarnings("unchecked")
        @Override
        public NetworkListAdapter createFromParcel(Parcel in) {
            // The unchecked cast holds because writeToParcel wrote this adapter's ArrayList of
            // NetworkPagerData at this position.
            return new NetworkListAdapter((ArrayList<NetworkPagerData>) in.readSerializable(), in.readInt());
        }

        @Override
        public NetworkListAdapter[] newArray(int size) {
            return new NetworkListAdapter[size];
        }
    };

    /** A list row: a title, an info line and a text. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, info, text;

        public Holder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // passed only so that list_item's layout parameters are applied.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
            title = itemView.findViewById(R.id.title);
            info = itemView.findViewById(R.id.info);
            text = itemView.findViewById(R.id.text);
        }

        public void bind(String title, String info, String text) {
            this.title.setText(title);
            this.info.setText(info);
            this.text.setText(text);
        }
    }
}
