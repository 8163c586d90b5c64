package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradano.watchvideo.earnmoney.videocashreward.Interface.ISlotMachineItem;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Slot machine with three reels. Each spin shows a random item on every reel and wins the sum of
 * their points; spins are counted under "slot_left" and points under "points" in MyPref.
 */
public class SlotMachineActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rl_reel1, rl_reel2, rl_reel3;
    AppTextView atv_coin_value, atv_slot_left_value;
    Button btn_spin;
    MyPref myPref;
    private Dialog conform_dialog;

    List<SlotItem> data_items = new ArrayList<>();
    int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);
        AppClass.BottomNavigationColor(this);

        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Initialize();
    }

    public void Initialize() {
        myPref = new MyPref(SlotMachineActivity.this);

        atv_coin_value = findViewById(R.id.atv_coin_value);
        atv_slot_left_value = findViewById(R.id.atv_slot_left_value);
        rl_reel1 = findViewById(R.id.rl_reel1);
        rl_reel2 = findViewById(R.id.rl_reel2);
        rl_reel3 = findViewById(R.id.rl_reel3);

        btn_spin = findViewById(R.id.btn_spin);
        btn_spin.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_spin.setOnClickListener(this);

        // The reel items, one colour each.
        data_items.add(new SlotItem(10, getResources().getColor(R.color.one)));
        data_items.add(new SlotItem(20, getResources().getColor(R.color.two)));
        data_items.add(new SlotItem(30, getResources().getColor(R.color.three)));
        data_items.add(new SlotItem(50, getResources().getColor(R.color.four)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_spin:
                result = ShowItem(rl_reel1) + ShowItem(rl_reel2) + ShowItem(rl_reel3);
                ShowDialog();
                break;
        }
    }

    /**
     * Puts a random item's view on the reel and returns that item's points.
     */
    private int ShowItem(RelativeLayout rl_reel) {
        SlotItem item = data_items.get(new Random().nextInt(data_items.size()));
        rl_reel.removeAllViews();
        rl_reel.addView(item.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return item.points;
    }

    private void ShowDialog() {
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));

        AppTextView atv_point_value = conform_dialog.findViewById(R.id.atv_point_value);
        atv_point_value.setText("You Won " + result + " Points");

        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();

                int points = myPref.getPref("points", 0) + result;
                myPref.setPref("points", points);
                atv_coin_value.setText("" + myPref.getPref("points", 0));

                // Like the other games, a stored count of 0 is left as it is.
                int slot_left = myPref.getPref("slot_left", 0);
                if (slot_left != 0) {
                    myPref.setPref("slot_left", slot_left - 1);
                    atv_slot_left_value.setText("" + myPref.getPref("slot_left", 0));
                }
                btn_spin.setEnabled(myPref.getPref("slot_left", 0) != 0);
            }
        });

        conform_dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_slot_left_value.setText("" + myPref.getPref("slot_left", 0));
        // No spins left, no spinning.
        btn_spin.setEnabled(myPref.getPref("slot_left", 0) != 0);
    }

    /**
     * A reel item: its points, shown on a tile of its colour. getView builds a new view on every
     * call, since the same item can stand on two reels at once.
     */
    class SlotItem implements ISlotMachineItem {
        int points;
        int color;

        SlotItem(int points, int color) {
            this.points = points;
            this.color = color;
        }

        @Override
        public View getView() {
            TextView tv_item = new TextView(SlotMachineActivity.this);
            tv_item.setText("" + points);
            tv_item.setTextSize(32);
            tv_item.setTextColor(getResources().getColor(R.color.text_dark));
            tv_item.setGravity(Gravity.CENTER);
            tv_item.setBackgroundColor(color);
            return tv_item;
        }
    }
}
