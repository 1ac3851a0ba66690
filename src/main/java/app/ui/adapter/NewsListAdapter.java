/*
 * Shows NewsData items in list order in a RecyclerView, reusing NetworkListAdapter's three-text
 * row: the title goes in the title slot, the company in info, and the text in the text line. No
 * colour or click action is set, so rows keep the layout's default look and do nothing when
 * tapped.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.models.NewsData;

/** News items in the order given: title, company and text. */
public class NewsListAdapter extends RecyclerView.Adapter<NetworkListAdapter.Holder> {
    public ArrayList<NewsData> news;

    public NewsListAdapter(ArrayList<NewsData> news) {
        this.news = news;
    }

    @NonNull
    @Override
    public NetworkListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NetworkListAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkListAdapter.Holder holder, int position) {
        NewsData item = news.get(position);
        holder.bind(item.title, item.company, item.text);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }
}
