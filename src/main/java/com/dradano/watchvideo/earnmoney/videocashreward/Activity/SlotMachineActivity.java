package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradano.watchvideo.earnmoney.videocashreward.Firebase.ExtraCoinReceiver;
import com.dradano.watchvideo.earnmoney.videocashreward.Interface.ISlotMachineItem;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Slot machine with three reels. Each spin shows a random item on every reel and wins the sum of
 * their points; spins are counted under "slot_left" and points under "points" in MyPref. The last
 * spin locks the machine for one hour, until the end stored under "after_two_slot".
 */
public class SlotMachineActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rl_reel1, rl_reel2, rl_reel3;
    AppTextView atv_coin_value, atv_slot_left_value, atv_time_left_value;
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

        // Built once and reused for every spin. It cannot be cancelled, so points are added only
        // through its button.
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
        atv_time_left_value = findViewById(R.id.atv_time_left_value);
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
                // Each reel draws on its own, so the sum runs from 30 to 150; 10 + 20 + 50 gives
                // 80. It is kept in a field because the dialog's button reads it later.
                result = ShowItem(rl_reel1) + ShowItem(rl_reel2) + ShowItem(rl_reel3);
                ShowDialog();
                break;
        }
    }

    /**
     * Puts a random item's view on the reel and returns that item's points.
     */
    private int ShowItem(RelativeLayout rl_reel) {
        // A fresh Random on each call; each of the four items is equally likely.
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

        // The listener is replaced each time the dialog is shown, so one press adds only the
        // latest result.
        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();

                // With nothing stored, "points" counts from 0.
                int points = myPref.getPref("points", 0) + result;
                myPref.setPref("points", points);
                atv_coin_value.setText("" + myPref.getPref("points", 0));

                // Like the other games, a stored count of 0 is left as it is.
                int slot_left = myPref.getPref("slot_left", 0);
                if (slot_left != 0) {
                    myPref.setPref("slot_left", slot_left - 1);
                    atv_slot_left_value.setText("" + myPref.getPref("slot_left", 0));
                    if (slot_left - 1 == 0) {
                        // No slots left: lock the machine for one hour, stored as
                        // "yyyyMMdd_HHmmss" as onResume parses it.
                        Calendar calender = Calendar.getInstance();
                        calender.setTime(new Date());
                        // One hour from now; a last spin at 14:20:05 stores an end of 15:20:05,
                        // and one at 23:30:00 rolls into the next day.
                        calender.add(Calendar.HOUR, 1);
                        myPref.setPref("after_two_slot", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(calender.getTime()));
                        // Shown on screen in 12-hour form, while the stored value keeps full date
                        // and seconds.
                        atv_time_left_value.setText(new SimpleDateFormat("hh:mm aa").format(calender.getTime()));
                        // Only the time of day is passed; Notification works out whether that is
                        // today or tomorrow.
                        Notification(new SimpleDateFormat("HH:mm:ss").format(calender.getTime()));
                    }
                }
                // Disabled once the count reaches 0, and also when it was 0 already.
                btn_spin.setEnabled(myPref.getPref("slot_left", 0) != 0);
            }
        });

        conform_dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read back on every resume, so values changed while the screen was away show up.
        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_slot_left_value.setText("" + myPref.getPref("slot_left", 0));
        // No spins left, no spinning.
        btn_spin.setEnabled(myPref.getPref("slot_left", 0) != 0);

        // An empty string means no lock is pending.
        String start_two_slot = myPref.getPref("after_two_slot", "");
        if (!start_two_slot.equalsIgnoreCase("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date date = null;
            try {
                // A string that fails to parse leaves date null, which the check below treats as
                // an expired lock.
                date = sdf.parse(start_two_slot);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Once the stored lock end has passed, or cannot be read, the lock is cleared and the
            // slots are reset to 8.
            if (date == null || System.currentTimeMillis() > date.getTime()) {
                myPref.setPref("after_two_slot", "");
                // Each round gives 8 spins.
                myPref.setPref("slot_left", 8);
                atv_slot_left_value.setText("" + myPref.getPref("slot_left", 0));
                atv_time_left_value.setText("00");
                btn_spin.setEnabled(true);
            } else {
                // Still locked: spinning stays off and the alarm is set again for the same end
                // time.
                btn_spin.setEnabled(false);
                atv_time_left_value.setText(new SimpleDateFormat("hh:mm aa").format(date.getTime()));
                Notification(new SimpleDateFormat("HH:mm:ss").format(date.getTime()));
            }
        }
    }

    /**
     * Schedules the daily repeating broadcast to ExtraCoinReceiver at the given "HH:mm:ss" time of
     * day; if that time has already passed today, it moves to tomorrow.
     */
    public void Notification(String time) {
        String[] strings = time.split(":");

        Calendar calendar = Calendar.getInstance();
        // "15:20:05" becomes 15:20:05.000 today; if that is already past, the next step moves it
        // to tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strings[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(strings[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(strings[2]));
        calendar.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent alarmIntent = new Intent(this, ExtraCoinReceiver.class);
        // The same request code and receiver intent make every call update the one pending alarm
        // instead of adding another.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 10000, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats every day at that time from the first trigger on.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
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
            // Size in sp, the unit setTextSize(float) uses.
            tv_item.setTextSize(32);
            tv_item.setTextColor(getResources().getColor(R.color.text_dark));
            tv_item.setGravity(Gravity.CENTER);
            tv_item.setBackgroundColor(color);
            return tv_item;
        }
    }
}
