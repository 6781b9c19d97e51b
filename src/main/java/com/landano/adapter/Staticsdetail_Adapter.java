/*
 * Shows a list of statistics tiles in a RecyclerView and turns a tap on a tile into a fragment
 * switch through the MainActivity instance. The constructor scales the padding and row height from
 * the screen size once, and every bind reuses those values. The screen a tile opens depends only
 * on the row's position, so the order of items in statisticsDataList decides what each tile opens.
 */
package com.landano.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.fragment.DownLeftRightLineFragment;
import com.landano.fragment.IncentiveStatementFragment;
import com.landano.fragment.MoreFragment;
import com.landano.model.StatisticsData;

import java.util.List;

public class Staticsdetail_Adapter extends RecyclerView.Adapter<Staticsdetail_Adapter.Myviewholder> {
    Context mctx;
    List<StatisticsData> statisticsDataList;
    /**
     * Pixel sizes scaled from the screen height and width given to the constructor and filled in
     * by calculate.
     */
    int Height,h3,h7,w7,Width,h35;
    public Staticsdetail_Adapter(Context context,List<StatisticsData> statisticsDataList,int Height,int Width){
        this.Height=Height;
        this.Width=Width;
        mctx=context;
        this.statisticsDataList=statisticsDataList;
        calculate(Height,Width);
    }

    @NonNull
    @Override
    public Myviewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row is an iba_detail layout whose RelativeLayout rl_main is the tile that gets
        // styled and receives clicks.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.iba_detail,null);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myviewholder holder, int i) {
        StatisticsData statisticsData=statisticsDataList.get(i);
        // Each item carries a drawable resource id for the tile background, its subtitle as the
        // detail text and its title as the amount.
        holder.rl_main.setBackgroundDrawable(mctx.getResources().getDrawable(statisticsData.getDraw()));
        holder.txt_detail.setText(statisticsData.getSubtitle());
        holder.txt_amount_detail.setText(statisticsData.getTitle());
        holder.rl_main.setPadding(w7,0,w7,0);
        // Sets the tile height to h35, for example 86 px on a screen 960 px high.
        holder.rl_main.getLayoutParams().height=h35;
        // The position is copied into a final local so the click listener keeps the index this row
        // had when it was bound.
        final int position=i;
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows 0 and 1 both open DownLeftRightLineFragment with "1", and rows 2 and 3 open
                // it with "4". Rows 4 and 5 open IncentiveStatementFragment with "1" or "2" under
                // the tag "Incentive_Statement". A tap on any other position does nothing.
                switch (position) {
                    case 0:
                        MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("1",""), MoreFragment.TAG_Down_left_right, true);
                        break;

                    case 1:
                        MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("1",""), MoreFragment.TAG_Down_left_right, true);
                        break;

                    case 2:
                        MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("4",""), MoreFragment.TAG_Down_left_right, true);
                        break;

                    case 3:
                        MainActivity.getInstance().setFragment(new DownLeftRightLineFragment().newInstance("4",""), MoreFragment.TAG_Down_left_right, true);
                        break;
                    case 4:
                        MainActivity.getInstance().setFragment(new IncentiveStatementFragment().newInstance("1","",true), "Incentive_Statement", true);
                        break;
                    case 5:
                        MainActivity.getInstance().setFragment(new IncentiveStatementFragment().newInstance("2","",true), "Incentive_Statement", true);
                        break;
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return statisticsDataList.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder{
        TextView txt_amount_detail,txt_detail;
        RelativeLayout rl_main;

        public Myviewholder(@NonNull View itemView) {
            super(itemView);
            txt_amount_detail=itemView.findViewById(R.id.txt_amount_detail);
            txt_detail=itemView.findViewById(R.id.txt_detail);
            rl_main=itemView.findViewById(R.id.rl_main);
        }
    }

    /**
     * Scales design sizes from a 320 by 480 base with integer division, so results round down.
     * With height 960 and width 640, h3 and h7 become 10, h35 becomes 86 and w7 becomes 10.
     */
    public void calculate(int height,int width){
        h3=h7=height*5/480;
        h35=height*43/480;
        w7=width*5/320;
    }
}
