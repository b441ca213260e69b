/*
 * Shows a two-column staggered grid of image URLs found for a single word passed in through the
 * arguments. onViewCreated binds the views and reads the word, then initUI installs
 * pull-to-refresh and starts the first search. searchImage checks the network and the word, then
 * runs GetListURLImageHelper on the thread pool with two callbacks. onPreExecute shows the refresh
 * spinner and the loading placeholder; onPostExecute stops the spinner and picks between the grid,
 * a no-result placeholder and an error placeholder. One placeholder layout serves every state by
 * swapping its image and text, and showHidePlaceHolder keeps exactly one of placeholder or list
 * visible.
 */
package com.belmevex.pikasmart.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.ImageDSAdapter;
import com.belmevex.pikasmart.listener.GetListURLImageCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.word.GetListURLImageHelper;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ImageDSFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the word and onViewCreated reads it back.
     */
    public final static String WORD = "ImageDSFragmentWord";
    private ImageDSAdapter adapter;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImageView;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;

    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;

    // Languages

    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.something_wrong)
    String loadingSearchDetailError;
    @BindString(R.string.no_connect)
    String noConnectSearchDetailError;
    @BindString(R.string.empty)
    String noResult;

    /**
     * Stays "" when no word is passed, and then searchImage shows the error placeholder without
     * sending a request.
     */
    private String word = "";

    /**
     * The word travels only through the arguments Bundle, so it is restored along with the
     * fragment when the system recreates it.
     */
    public static ImageDSFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(WORD, word);
        ImageDSFragment fragment = new ImageDSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_vp_detail_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initUI, since initUI and searchImage use the bound views
        // immediately.
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(WORD)) {
                // With the default "", a key stored with a null value also yields "", so word
                // never becomes null and word.isEmpty() cannot throw.
                word = args.getString(WORD, "");
            }
        }

        initUI();
    }

    private void initUI() {
        // Each pull gesture runs the whole search again, including the network and empty-word
        // checks.
        swipeRefreshLayout.setOnRefreshListener(this::searchImage);

        setupRecylerView();
        searchImage();
    }

    private void setupRecylerView() {
        // Two columns, scrolling vertically, so images of different heights sit in a staggered
        // grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Allows the layout manager to move items between columns to close gaps left when item
        // heights differ.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
    }

    private void searchImage() {
        // Check connection
        if (NetworkHelper.isNetWork(getContext())) {

            // An empty word sends no request and goes straight to the error placeholder.
            if (!word.isEmpty()) {
                // Show loading view
                new GetListURLImageHelper(onPreExecute, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, word);
            } else {
                // Show error layout
                swipeRefreshLayout.setRefreshing(false);
                // Shows the error image and text through the shared placeholder layout and hides
                // the list.
                showErrorPlaceholder();
            }

        } else {
            swipeRefreshLayout.setRefreshing(false);
            // Shows the no-connection image and text and hides the list.
            showNotConnectPlaceholder();
        }
    }

    /**
     * Assigned at construction, before any view exists, but the lambda reads the view fields only
     * when called. A null list counts as an error and an empty list as no result, so the grid is
     * shown only for at least one URL.
     */
    private GetListURLImageCallback onPostExecute = urlImages -> {

        // Stop refreshing
        swipeRefreshLayout.setRefreshing(false);

        if (urlImages != null) {
            if (!urlImages.isEmpty()) {
                // Show RecyclerView
                showHidePlaceHolder(false);
                // The grid is made visible first, then filled with the new URLs.
                createAndSetAdapter(urlImages);
            } else {
                // Show no result layout
                showNoResultPlaceholder();
            }
        } else {
            // Show error layout
            showErrorPlaceholder();
        }

    };

    /**
     * Runs when the task starts, so a search triggered from initUI also shows the spinner even
     * though no pull gesture started it.
     */
    private VoidCallback onPreExecute = () -> {
        // Start refreshing
        swipeRefreshLayout.setRefreshing(true);

        // Show loading layout
        showLoadingPlaceholder();
    };

    private void createAndSetAdapter(List<String> list) {
        // The first non-empty result creates the adapter; later refreshes pass the new list to the
        // same adapter through setNewDataList instead of replacing it.
        if (adapter == null) {
            adapter = new ImageDSAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewDataList(list);
        }
    }

    private void showHidePlaceHolder(boolean show) {
        // The two views always take opposite states: true shows the placeholder and hides the
        // list, false does the reverse.
        placeHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showLoadingPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_loading);
        placeHolderTextView.setText(loading);
        showHidePlaceHolder(true);
    }

    private void showErrorPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_error);
        placeHolderTextView.setText(loadingSearchDetailError);
        showHidePlaceHolder(true);
    }

    private void showNotConnectPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_no_connection);
        placeHolderTextView.setText(noConnectSearchDetailError);
        showHidePlaceHolder(true);
    }

    private void showNoResultPlaceholder() {
        placeHolderImageView.setImageResource(R.drawable.hg_no_result);
        placeHolderTextView.setText(noResult);
        showHidePlaceHolder(true);
    }

}
