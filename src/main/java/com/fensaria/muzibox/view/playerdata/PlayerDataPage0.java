/*
 * Fills the player profile page from the first UserInfo of a list. createView inflates
 * playerdata_page0 and caches its child views. setData then writes popularity, rate, name,
 * birthday, win and loss counts, points, a medal or lock image, a VIP end date and three stat
 * tables into them. setData must run after createView, since every view it writes is looked up
 * there. Each call clears the table box and rebuilds the base value, A rate and full combo
 * sections in that order, so repeated calls replace the tables rather than stack them. A null list
 * leaves the page unchanged.
 */
package com.fensaria.muzibox.view.playerdata;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.LevelStat;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.DateFormatter;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;
import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class PlayerDataPage0 extends ViewFragment {
    private View rootView = null;

    // POP、比率、名字、生日
    private TextView popText;
    private TextView rateText;
    private TextView nameText;
    private TextView birthdayText;
    // VIP
    private LinearLayout vipGroup;
    private TextView vipEndTimeText;
    // 戰績
    private TextView winNumText;
    private TextView keepWinNumText;
    private TextView loseNumText;
    private TextView pointText;
    // 獎牌
    private ImageView medalImage;
    // 進度條
    private ProgressBar progressBar;
    /**
     * Treats its argument as hundredths of a percent. It divides by 100 and always prints exactly
     * two fraction digits, so 1234 becomes "12.34%", 5 becomes "0.05%" and 123456 becomes
     * "1,234.56%". NumberFormat.getInstance follows the default locale, so the decimal and
     * grouping separators can differ by device.
     */
    private static String formatPercent(int level) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        return String.valueOf(nf.format(level / 100.0F)) + "%";
    }

    // 表格
    private StatSection baseValueSection;
    private StatSection aRateSection;
    private StatSection fullComboSection;
    private LinearLayout tableBox;
    /**
     * Holds the lock warning dialog after it is shown. It stays null when the warning was already
     * recorded as shown.
     */
    private AlertDialog dialog = null;

    /**
     * Binds to the given context through attach. No views exist yet; createView builds them.
     */
    public PlayerDataPage0(Context context) 
    {
    	super();
    	new TagLogger(this);
    	this.attach(context);
    }

	@Override
	public View createView() {        
        // Inflated without a parent; the caller of createView decides where the returned root
        // goes.
        rootView = getInflater().inflate(R.layout.playerdata_page0, null);

        popText = (TextView)rootView.findViewById(R.id.textView_pop);
        rateText = (TextView)rootView.findViewById(R.id.textView_rate);
        nameText = (TextView)rootView.findViewById(R.id.textView_name);
        birthdayText = (TextView)rootView.findViewById(R.id.textView_birthday);
        vipGroup = (LinearLayout)rootView.findViewById(R.id.vipgroup);
        vipEndTimeText = (TextView)rootView.findViewById(R.id.textView_vipendtime);
        winNumText = (TextView)rootView.findViewById(R.id.TextView_winnum);
        keepWinNumText = 
                (TextView)rootView.findViewById(R.id.TextView_keepwinnum);
        loseNumText = (TextView)rootView.findViewById(R.id.textView_losenum);

        pointText = (TextView)rootView.findViewById(R.id.textView_point);
        vipGroup = (LinearLayout)rootView.findViewById(R.id.vipgroup);
        vipEndTimeText = (TextView)rootView.findViewById(R.id.textView_vipendtime);
        //imageview
        medalImage = (ImageView)rootView.findViewById(R.id.imageView_medal);

        //表格盒子
        tableBox = (LinearLayout)rootView.findViewById(R.id.tableview_box);

        //progressbar
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        // Starts empty until setData sets the progress from the player's rate.
        progressBar.setProgress(0);
        
        return rootView;
    }

	@Override
	@SuppressWarnings("unchecked")
	public void setData(List val) {
        // Only the first element is read, and it must be a UserInfo. A null list changes nothing,
        // while an empty list would throw on get(0).
        if (val != null) {
            UserInfo userInfo = (UserInfo)val.get(0);
            // Writes for example "POP.12 / " for a popularity of 12.
            popText.setText("POP." + Integer.toString(userInfo.getPop()) + " / ");
            rateText.setText(formatPercent(userInfo.getRate()));
            nameText.setText(userInfo.getUserName());
            {
                TextView textView = birthdayText;
                int param = userInfo.getBirthday();
                // The last two digits become the month and the rest the year. The month is not
                // zero-padded, so a value ending in 07 prints as "/7" after the year and the
                // playerdata_birthday label.
                int year = param / 100;
                int month = param % 100;
                String res = getContext().getResources().getString(R.string.playerdata_birthday);
                String content = res + year + "/" + month;
                textView.setText(content);
            }
            winNumText.setText(Integer.toString(userInfo.getWinCount()));
            keepWinNumText.setText(Integer.toString(userInfo.getKeepWinCount()));
            loseNumText.setText(Integer.toString(userInfo.getLoseCount()));

            {
                pointText.setText(Integer.toString(userInfo.getPoint()));
                // A lock state of zero shows the medal for the player's level. Any other value
                // shows the lock image and may show a one-time warning.
                if (userInfo.getLockState() == 0) {
                    ImageView imageview = medalImage;
                    int medal = userInfo.getMedalLevel();
                    // Thirty medal drawables in ascending order, ten groups of three. A medal
                    // level n uses entry n-1.
                    List res = new ArrayList();
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_010));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_011));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_012));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_020));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_021));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_022));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_030));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_031));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_032));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_040));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_041));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_042));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_050));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_051));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_052));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_060));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_061));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_062));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_070));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_071));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_072));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_080));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_081));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_082));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_090));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_091));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_092));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_100));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_101));
                    res.add(Integer.valueOf(R.drawable.mb_app_p003_levelpic_102));
                    // Clamps the medal level into 1 to 30 before indexing. A level of 0 or less
                    // shows the first image, 31 or more shows the last, and a level of 7 picks
                    // index 6, levelpic_030.
                    if (medal <= 0)
                        medal = 1;
                    if (medal > res.size())
                        medal = res.size();
                    Log.d("PlayerDataPage0", "medal:" + medal);
                    imageview.setImageResource(((Integer)res.get(medal - 1))
                        .intValue());
                } else {
                    medalImage.setImageResource(R.drawable.mb_app_p003_lock_001);
                    // PREF_UserLockWarm records that the lock warning was shown. It is set before
                    // the dialog appears, so the warning shows only once while the stored flag
                    // stays true, even if the dialog is dismissed at once.
                    final PreferenceStore store = new PreferenceStore(getContext());
                    boolean isShow = store.getAsBoolean("PREF_UserLockWarm");
                    if (isShow == false)
                    {
                        new PreferenceStore(getContext()).putBoolean("PREF_UserLockWarm", true);

                        AlertDialog.Builder adBuilder = new AlertDialog.Builder(getContext());
                        adBuilder.setIcon(R.drawable.information_icon);
                        String lockTitle = getContext().getResources().getString(R.string.playerdata_dialog_title_lock);
                        String lockMessage = getContext().getResources().getString(R.string.playerdata_dialog_msg_lock);
                        adBuilder.setTitle(lockTitle);
                        adBuilder.setMessage(lockMessage);
                        // The positive button has no listener, so it only dismisses the dialog.
                        adBuilder.setPositiveButton(getContext().getResources().getString(R.string.com_sure), null);
                        dialog = adBuilder.create();
                        dialog.show();
                    }
                }

                // The progress gets the raw rate value, the same number formatPercent shows as a
                // percentage.
                progressBar.setProgress(userInfo.getRate());
                final PreferenceStore preferencestore = new PreferenceStore(getContext());
                // The VIP date comes from preferences, not from UserInfo. A stored 0 hides the VIP
                // group with View.GONE (8), and any other value shows it with View.VISIBLE (0).
                int i = preferencestore.getAsInt("PREF_UserVipDate");
                vipGroup.setVisibility(i != 0 ? 0:8);
                TextView textview3 = vipEndTimeText;
                DateFormatter dateformatter = DateFormatter.getInstance();
                // The end date text is written even when the group is hidden. formatDate gets the
                // stored int as it is.
                textview3.setText(dateformatter.formatDate(i));
            }
            
            {
                String strength = Integer.toString(userInfo.getStrength());
                String maxCombo = Integer.toString(userInfo.getMaxCombo());
                String nowCombo = Integer.toString(userInfo.getNowCombo());
                String loginCount = Integer.toString(userInfo.getLoginCount());
                // Each row is a label and value pair, in the fixed order strength, max combo,
                // current combo, login count.
                List<String[]> rows = new ArrayList<String[]>();
                String title = getContext().getResources().getString(R.string.playerdata_basevalue_title);
                String strengthLabel = getContext().getResources().getString(R.string.playerdata_basevalue_strength);
                String maxComboLabel = getContext().getResources().getString(R.string.playerdata_basevalue_maxcombo);
                String nowComboLabel = getContext().getResources().getString(R.string.playerdata_basevalue_nowcombo);
                String loginCountLabel = getContext().getResources().getString(R.string.playerdata_basevalue_loginnum);
                rows.add(new String[] {
                    strengthLabel, strength
                });
                rows.add(new String[] {
                    maxComboLabel, maxCombo
                });
                rows.add(new String[] {
                    nowComboLabel, nowCombo
                });
                rows.add(new String[] {
                    loginCountLabel, loginCount
                });

                // Clears the box once for all three sections. The two blocks after this one only
                // append, so this block must stay first or old tables would remain.
                tableBox.removeAllViews();
                baseValueSection = null;
                baseValueSection = new StatSection(getContext());
                tableBox.addView(baseValueSection.getView());
                baseValueSection.addSection(title, rows);
            }

            {
                String title = getContext().getResources().getString(R.string.playerdata_arate_title);
                List rows = new ArrayList();
                int i, j, k;
                // Indexed by level number, so levelNames[i] labels the LevelStat at the same
                // index. LV.0, LV.5 and LV.6 are never shown by either table.
                String levelNames[] = {
                    "LV.0", "LV.1", "LV.2", "LV.3", "LV.4", "LV.5", "LV.6"
                };
                String row[];
            
                // i runs from 1 to 5 but 5 is skipped, so the rows are LV.1 to LV.4, read from
                // levelStats indexes 1 to 4. getLevelStats must therefore hold at least five
                // entries.
                for (i = 1, k = 0; i < 6; i++) {
                    if (i > 4) {
                        continue;
                    }

                    k++;
                    LevelStat level = userInfo.getLevelStats().get(i);
                    // The A rate is in hundredths of a percent, so 8750 is shown as "87.50%".
                    j = level.getARate();
                    row = new String[] {
                        levelNames[i], formatPercent(j)
                    };
                    rows.add(row);

                }

                // Appended after the base value section without clearing, so it appears second.
                aRateSection = null;
                aRateSection = new StatSection(getContext());
                tableBox.addView(aRateSection.getView());
                aRateSection.addSection(title, rows);
            }
      
            {
                String title = getContext().getResources().getString(R.string.playerdata_fullcombo_title);
                List rows = new ArrayList();
                int k;
                String levelNames[] = {
                    "LV.0", "LV.1", "LV.2", "LV.3", "LV.4", "LV.5", "LV.6"
                };
            
                // k from 0 to 3 maps to levels 1 to 4, the same range as the A rate table. Index 0
                // of levelStats is never read.
                for (k = 0; k < 4; k++) {
                    LevelStat levelStat = userInfo.getLevelStats().get(k + 1);
                    int rate = levelStat.getFullComboRate();
                    String row[] = {
                        levelNames[k + 1], formatPercent(rate)
                    };
                    rows.add(row);
                }

                // Appended third, below the A rate table.
                fullComboSection = null;
                fullComboSection = new StatSection(getContext());
                tableBox.addView(fullComboSection.getView());
                fullComboSection.addSection(title, rows);
            }
        }
    }
}
