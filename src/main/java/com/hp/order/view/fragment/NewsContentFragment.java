/*
 * Loads one content category chosen by the menu argument, shows its items in a list and sets the
 * action bar title from the response. onCreate reads the menu code and builds the adapter over
 * mData; onViewCreated attaches the adapter and runs NewsLoading, whose background step only picks
 * and enqueues a Retrofit call. The response later replaces mData's contents and refreshes the
 * adapter. The progress dialog opens before the call is enqueued and closes once doInBackground
 * returns, which is independent of when the response arrives.
 */
package com.hp.order.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.hp.order.HPApplication;
import com.hp.order.R;
import com.hp.order.model.NewsContent;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.NewsContentAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsContentFragment extends BaseFragment {


    /**
     * Menu codes accepted by the argument; any other value, including the default 0, sends no
     * request and leaves the list empty.
     */
    public static final int GUIDE = 4; // hướng dẫn
    public static final int POLICY = 3; // điều khoản
    public static final int PRICE_TABLE = 2; // bảng giá
    public static final int RECRUITMENT = 5; // tuyển dụng
    public static final String DATA_MENU = "menu";
    public static final String TAG = "NewsContent";
    private int menu = 0;
    ListView lvNews;
    private List<NewsContent> mData;
    private NewsContentAdapter mAdapter;
    private Context mContext;
    ProgressDialog mDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Kept from onCreate so the adapter and the progress dialog have a context before the view
        // exists.
        mContext = getActivity();
        mData = new ArrayList<>();
        mAdapter = new NewsContentAdapter(mContext, mData);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key also yields 0.
            menu = bundle.getInt(DATA_MENU, 0);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_news_content;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvNews.setAdapter(mAdapter);
        new NewsLoading().execute(menu);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host must be a NavigationActivity, or the cast throws; when the response's list is null
     * the title is still set and the list is left empty.
     */
    private void setData(NewsContent newsContent) {
        ((NavigationActivity) getActivity()).setActionBarTitle(newsContent.getTitle());
        mData.clear();
        if (newsContent.getNews() != null) {
            mData.addAll(newsContent.getNews());
        }
        mAdapter.notifyDataSetChanged();
    }


    private void loadContent(int menu) {
        // Stays null for any code outside the four branches, so nothing is enqueued.
        Call<NewsContent> call = null;
        if (menu == PRICE_TABLE) {
            call = HPApplication.get(getActivity()).getHoichanService().getPriceTable();
        } else if (menu == POLICY) {
            call = HPApplication.get(getActivity()).getHoichanService().getPolicy();
        } else if (menu == GUIDE) {
            call = HPApplication.get(getActivity()).getHoichanService().getGuide();
        } else if (menu == RECRUITMENT) {
            call = HPApplication.get(getActivity()).getHoichanService().getRecruitment();
        }
        // Failures are printed and shown as a toast; the list keeps whatever it showed before.
        if (call != null) {
            call.enqueue(new Callback<NewsContent>() {
                @Override
                public void onResponse(Call<NewsContent> call, Response<NewsContent> response) {
                    NewsContent newsContent = response.body();
                    // An error status has no body, and a screen left meanwhile has no activity.
                    if (newsContent != null && getActivity() != null) {
                        setData(newsContent);
                    }
                }

                @Override
                public void onFailure(Call<NewsContent> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(HPApplication.getInstance(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Shows a dialog, enqueues the request off the main thread, then closes the dialog; it returns
     * no result.
     */
    class NewsLoading extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            mDialog = Utils.showDialog(mContext);
            mDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Reads the single menu code passed to execute; the switch lets through only the four
            // codes loadContent also recognises.
            int menu = integers[0];
            switch (menu) {
                case GUIDE:
                case POLICY:
                case RECRUITMENT:
                case PRICE_TABLE:
                    // Runs on the background thread but only builds and enqueues the call;
                    // Retrofit on Android delivers the callbacks on the main thread, where setData
                    // touches views.
                    loadContent(menu);
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips dismissing a dialog that is missing or already closed.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
}
