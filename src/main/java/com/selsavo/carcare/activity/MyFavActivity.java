/*
 * Lists the user's favourite merchants and lets them remove several at once. loadFavorites
 * requests up to 200 entries from FavoriteApi behind a progress dialog. favAdapter is assigned
 * outside this class, so the edit toggle, opening a store and removal all do nothing until it
 * exists. onEditFav flips editMode, swaps the button label, shows or hides the remove button and
 * redraws the list. onUnFav sends the checked ids in a single request. Result codes from child
 * screens either close this screen as well or trigger a reload.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.FavoriteAdapter;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.FavoriteApi;
import com.selsavo.cyxxm.api.FavoriteMerchant;

import java.util.ArrayList;

public class MyFavActivity extends Activity {

    TextView unfavButton;
    TextView editButton;
    ListView listView;
    FavoriteAdapter favAdapter;
    ProgressDialog progressDialog;

    /**
     * Each request asks for page 0 with a size of 200. pageIndex is never changed here.
     */
    int pageSize = 200;
    int pageIndex = 0;
    boolean editMode = false;

    public static void start(Activity parent) {
        Intent i = new Intent(parent, MyFavActivity.class);
        parent.startActivityForResult(i, 111);
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void loadFavorites() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取数据", "获取中...");
        FavoriteApi.getFavorites(CurrentUser.getInstance().userId, pageSize,
                pageIndex, new MyFavLoadCallback(this));
    }

    /**
     * Converts the favourite into a merchant, because that is the type WashCarStoreActivity.start
     * takes.
     */
    protected void openStore(int position) {
        if (favAdapter != null) {
            FavoriteMerchant fm = (FavoriteMerchant) favAdapter
                    .getItem(position);
            WashCarStoreActivity.start(this, fm.toMerchant());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // CLOSE_CHAIN is passed up to this screen's own caller before finishing. That way a chain
        // of screens started for a result closes one after another.
        if (ResultCodes.CLOSE_CHAIN == resultCode) {
            setResult(ResultCodes.CLOSE_CHAIN);
            finish();
        }
        // Result code 876 from a child screen triggers a fresh load of the list. The two checks
        // are independent, and the super call runs in every case.
        if (876 == resultCode) {
            loadFavorites();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfav);

        editButton = (TextView) findViewById(R.id.myfav_edit);
        unfavButton = (TextView) findViewById(R.id.myfav_unfav);
        listView = (ListView) findViewById(R.id.listview);

        // A hidden, centred hint is added beside the list and registered as its empty view.
        // ListView shows it whenever the adapter has no items.
        TextView emptyTV = new TextView(this);
        emptyTV.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        emptyTV.setText("您可以在商户详情页点击\"收藏\"按钮，\n收藏喜欢的商户");
        emptyTV.setTextSize(18);
        emptyTV.setGravity(Gravity.CENTER);
        emptyTV.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyTV);
        listView.setEmptyView(emptyTV);
        listView.setOnItemClickListener(new MyFavItemClickListener(this));
        loadFavorites();
    }

    public void onEditFav(View v) {
        // Nothing is listed to edit until the favourites have loaded.
        if (favAdapter == null)
            return;
        // The two branches mirror each other. The adapter must be told the new mode and then
        // redrawn so that its rows update.
        if (editMode) {
            editMode = false;
            editButton.setText("编辑");
            unfavButton.setVisibility(View.GONE);
            favAdapter.setEditMode(editMode);
            favAdapter.notifyDataSetChanged();
        } else {
            editMode = true;
            editButton.setText("完成");
            unfavButton.setVisibility(View.VISIBLE);
            favAdapter.setEditMode(editMode);
            favAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }

    /**
     * An empty selection only shows a toast. Otherwise all the checked ids go into one removal
     * request, with a progress dialog shown while it runs.
     */
    public void onUnFav(View v) {
        if (favAdapter != null) {
            ArrayList ids = favAdapter.getCheckedIds();
            if (ids.size() == 0) {
                showToast("请选择要取消的收藏项");
            } else {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                progressDialog = ProgressDialog.show(this, "正在取消收藏", "取消中...");
                FavoriteApi.removeFavorites(CurrentUser.getInstance().userId,
                        ids, new MyFavCancelCallback(this));
            }
        }
    }

}
