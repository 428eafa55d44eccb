/*
 * Lets the user pick a nearby-place category and a search radius, then returns both to the
 * launching activity and closes. onCreate reads the index passed in and wires every category label
 * to this activity's click handler. onClick checks the radius before onConfirmKey packs the
 * result. The caller gets back radius and keyword as strings plus the index it sent, unchanged, so
 * it can match the answer to its request.
 */
package com.norbebex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.R;

public class QueryNearByActivity extends Activity implements View.OnClickListener {
    /**
     * Radius input, read again on every category tap.
     */
    EditText key_radius;
    /**
     * Index from the launching intent, defaulting to 0 when absent, echoed back untouched in the
     * result.
     */
    int mIndex;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_query_nearby);
        mIndex = getIntent().getIntExtra("param_index", 0);

        setQueryKeyEvent();
    }

    /**
     * Stores the raw radius text, the keyword and the echoed index under fixed extra keys that the
     * receiver must read by the same names, marks the result OK and finishes.
     */
    private void onConfirmKey(String radius, String key) {
        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putString("param_radius", radius);
        b.putString("param_keyWord", key);
        b.putInt("param_index", mIndex);
        data.putExtras(b);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Looks up the seventeen category labels, routes all their taps to onClick, and sets each
     * label to its string resource wrapped in an underline tag so it reads like a link.
     */
    private void setQueryKeyEvent() {
        key_radius = (EditText) this.findViewById(R.id.radius);

        TextView key_query_bank = (TextView) this.findViewById(R.id.key_query_bank);
        TextView key_query_atm = (TextView) this.findViewById(R.id.key_query_atm);
        TextView key_query_post = (TextView) this.findViewById(R.id.key_query_post);
        TextView key_query_drugstore = (TextView) this.findViewById(R.id.key_query_drugstore);
        TextView key_query_clinic = (TextView) this.findViewById(R.id.key_query_clinic);

        TextView key_query_hospital = (TextView) this.findViewById(R.id.key_query_hospital);
        TextView key_query_supermarket = (TextView) this.findViewById(R.id.key_query_supermarket);
        TextView key_query_mall = (TextView) this.findViewById(R.id.key_query_mall);
        TextView key_query_cinema = (TextView) this.findViewById(R.id.key_query_cinema);
        TextView key_query_resort = (TextView) this.findViewById(R.id.key_query_resort);

        TextView key_query_fitness = (TextView) this.findViewById(R.id.key_query_fitness);
        TextView key_query_stadium = (TextView) this.findViewById(R.id.key_query_stadium);
        TextView key_query_ball = (TextView) this.findViewById(R.id.key_query_ball);
        TextView key_query_natatorium = (TextView) this.findViewById(R.id.key_query_natatorium);
        TextView key_query_gas_station = (TextView) this.findViewById(R.id.key_query_gas_station);

        TextView key_query_parking = (TextView) this.findViewById(R.id.key_query_parking);
        TextView key_query_repair = (TextView) this.findViewById(R.id.key_query_repair);

        // Only labels registered here respond; a label added to the layout needs its own line.
        key_query_bank.setOnClickListener(this);
        key_query_atm.setOnClickListener(this);
        key_query_post.setOnClickListener(this);
        key_query_drugstore.setOnClickListener(this);
        key_query_clinic.setOnClickListener(this);

        key_query_hospital.setOnClickListener(this);
        key_query_supermarket.setOnClickListener(this);
        key_query_mall.setOnClickListener(this);
        key_query_cinema.setOnClickListener(this);
        key_query_resort.setOnClickListener(this);

        key_query_fitness.setOnClickListener(this);
        key_query_stadium.setOnClickListener(this);
        key_query_ball.setOnClickListener(this);
        key_query_natatorium.setOnClickListener(this);
        key_query_gas_station.setOnClickListener(this);

        key_query_parking.setOnClickListener(this);
        key_query_repair.setOnClickListener(this);

        // Html.fromHtml turns the tags into an underline span; the text read back in onClick holds
        // only the plain characters, not the markup.
        key_query_bank.setText(Html.fromHtml("<U>" + getString(R.string.key_query_bank) + "</U>"));
        key_query_atm.setText(Html.fromHtml("<U>" + getString(R.string.key_query_atm) + "</U>"));
        key_query_post.setText(Html.fromHtml("<U>" + getString(R.string.key_query_post) + "</U>"));
        key_query_drugstore.setText(Html.fromHtml("<U>" + getString(R.string.key_query_drugstore)
                + "</U>"));
        key_query_clinic.setText(Html.fromHtml("<U>" + getString(R.string.key_query_clinic) + "</U>"));
        key_query_hospital.setText(Html.fromHtml("<U>" + getString(R.string.key_query_hospital)
                + "</U>"));
        key_query_supermarket.setText(Html.fromHtml("<U>" + getString(R.string.key_query_supermarket)
                + "</U>"));
        key_query_mall.setText(Html.fromHtml("<U>" + getString(R.string.key_query_mall) + "</U>"));
        key_query_cinema.setText(Html.fromHtml("<U>" + getString(R.string.key_query_cinema)
                + "</U>"));
        key_query_resort.setText(Html.fromHtml("<U>" + getString(R.string.key_query_resort)
                + "</U>"));
        key_query_fitness.setText(Html.fromHtml("<U>" + getString(R.string.key_query_fitness)
                + "</U>"));
        key_query_stadium.setText(Html.fromHtml("<U>" + getString(R.string.key_query_stadium)
                + "</U>"));
        key_query_ball.setText(Html.fromHtml("<U>" + getString(R.string.key_query_ball) + "</U>"));
        key_query_natatorium.setText(Html.fromHtml("<U>" + getString(R.string.key_query_natatorium)
                + "</U>"));
        key_query_gas_station.setText(Html.fromHtml("<U>" + getString(R.string.key_query_gas_station)
                + "</U>"));
        key_query_parking.setText(Html.fromHtml("<U>" + getString(R.string.key_query_parking)
                + "</U>"));
        key_query_repair.setText(Html.fromHtml("<U>" + getString(R.string.key_query_repair)
                + "</U>"));
    }

    @Override
    public void onClick(View v) {
        // Every category label shares this handler; the keyword sent back is whatever the tapped
        // label shows.
        String distance = key_radius.getText().toString();
        try {
            // Values above 30000 show a toast and keep the screen open. For example, "40000" stops
            // here, while "500" goes on to onConfirmKey.
            if (Integer.parseInt(distance) > 30000) {
                Toast.makeText(QueryNearByActivity.this, R.string.distance_out_of_10km,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // do nothing.
        }

        // Text that is not an integer, such as an empty field, makes parseInt throw. The exception
        // is ignored above, so the result may carry an empty or non-numeric radius.
        onConfirmKey(distance, ((TextView)v).getText().toString());
    }
}
