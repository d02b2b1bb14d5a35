/*
 * Loads the saved pages once in onCreate, reverses them to newest first and shows them with the
 * nested RecordAdapter. When there are none, it swaps to an empty-state text. The activity and
 * adapter share one list object, so the reversal has to happen before rows are drawn. Row taps
 * start WebViewActivity with the page's address under "loadurl", and back starts a new
 * MainActivity and finishes this screen.
 */
package com.zalvavik.bsongwithnamegermany.HistoryDateWise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.FavouritesStore;
import app.records.BrowsingRecord;

import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.Activities.SplashActivity;
import com.zalvavik.bsongwithnamegermany.Activities.WebViewActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The history screen: the pages FavouritesStore keeps, newest first, each with the day it was
 * opened. A tap opens the page in WebViewActivity. Back returns to the home screen, which the
 * callers closed when they opened this one.
 */
public class DateWiseHistoryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView emptyText;
    public TextView toolbarTitle;
    public ImageView backButton;
    /**
     * Newest first after onCreate; it is the same list object the adapter reads.
     */
    public ArrayList<BrowsingRecord> records;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_wise_history);

        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setTypeface(SplashActivity.regularFont);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // null means nothing was ever saved.
        records = new FavouritesStore().getFavourites(this);
        if (records == null) {
            records = new ArrayList<>();
        }
        // Records are stored in the order they were opened.
        Collections.reverse(records);

        emptyText = findViewById(R.id.txt_no);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set even when the list is empty, so the view is ready though hidden.
        recyclerView.setAdapter(new RecordAdapter(this, records));
        // Visibility is decided once here. The list is not reloaded later, so it stays as set
        // while the screen is open.
        if (records.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // A fresh home screen is started and this one finished, so back from home does not return
        // here.
        startActivity(new Intent(DateWiseHistoryActivity.this, MainActivity.class));
        finish();
    }

    /**
     * One row per record: the date above the address.
     */
    public static class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The adapter is static, so it keeps its own context for inflating rows and starting
         * activities.
         */
        public Context context;
        public ArrayList<BrowsingRecord> records;

        public RecordAdapter(Context context, ArrayList<BrowsingRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // simple_list_item_2 holds two TextViews, text1 and text2, which RecordHolder maps to
            // the date and the address.
            View itemView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecordHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            RecordHolder holder = (RecordHolder) viewHolder;
            // Final so the click listener can capture it. The listener holds the record itself, so
            // a tap opens the page bound to that row.
            final BrowsingRecord record = records.get(position);
            holder.date.setText(record.date);
            holder.url.setText(record.url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is the activity passed in onCreate, so starting an activity needs no
                    // new-task flag.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("loadurl", record.url);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Declared on the activity rather than inside RecordAdapter; it only caches the two text views
     * of a row.
     */
    public static class RecordHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView url;

        public RecordHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(android.R.id.text1);
            url = itemView.findViewById(android.R.id.text2);
        }
    }
}
