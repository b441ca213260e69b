/*
 * Shows kanji details for the word passed in the fragment arguments. The word is split on spaces,
 * each token is looked up by its own background task, and each JSON reply is parsed and merged
 * into one list. A swipe-to-refresh drops the current list and runs the lookups again. A
 * placeholder takes the list's place while loading and when there is no connection, a failed parse
 * or an empty reply. A worker thread handed to the adapter reports SVG strings by row position,
 * which are passed back to the adapter on the UI thread; it is started before the first lookup and
 * stopped in onDestroy.
 */
package com.belmevex.pikasmart.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.KanjiDSAdapter;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.word.KanjiJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.word.GetDetailWordHelper;
import com.belmevex.pikasmart.utils.word.HandlerThreadSVG;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.List;

public class KanjiDSFragment extends BaseFragment {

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

	public static final String WORD = "KanjiDSFragmentWord";

	private String word = "";

	private KanjiDSAdapter adapter;
	private HandlerThreadSVG handlerThreadSVG;

	@BindString(R.string.loading)
	String loading;
	@BindString(R.string.no_connection)
	String noConnectSearchDetailError;
	@BindString(R.string.something_wrong)
	String loadingSearchDetailError;
	@BindString(R.string.empty)
	String noResult;
	@BindString(R.string.lang)
	String language;

	@BindColor(R.color.colorTextDefaultNight)
	int colorTextDefaultNight;
	@BindColor(R.color.colorTextDefault)
	int colorTextDefault;

	/**
	 * Called once per lookup task. Unless earlier results are already listed, a parse that yields
	 * null shows the error placeholder and a parsed object with no results shows the no-result
	 * placeholder.
	 */
	private StringCallback onPostExecute = new StringCallback() {
		@Override
		public void execute(String json) {
			// The spinner stops on the first reply to arrive, even while other tokens' tasks are
			// still running.
			swipeRefreshLayout.setRefreshing(false);
			KanjiJSONObject kanjiJsonObject = null;

			try {
				// Gson returns null for null or empty text, so a failed download and malformed
				// JSON both reach the error branch.
				kanjiJsonObject = new Gson().fromJson(json, KanjiJSONObject.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (kanjiJsonObject != null) {
				if (kanjiJsonObject.getResults() != null && !kanjiJsonObject.getResults().isEmpty()) {
					showHidePlaceHolder(false);
					// With several tokens, the first non-empty reply builds the adapter and later
					// ones append, so row order follows the order in which the parallel tasks
					// finish.
					createAndSetAdapter(kanjiJsonObject);
				} else if (adapter == null) {
					showNoResultPlaceholder();
				}
			} else if (adapter == null) {
				showErrorPlaceholder();
			}
		}
	};

	private VoidCallback onPreExecute = new VoidCallback() {
		@Override
		public void execute() {
			swipeRefreshLayout.setRefreshing(true);
			// executeOnExecutor runs this on the calling thread before the task starts, so for
			// several tokens every loading placeholder is shown inside the loop, before any reply.
			showLoadingPlaceholder();
		}
	};

	/**
	 * The word is kept in the arguments Bundle rather than a field, so it is restored when the
	 * framework recreates the fragment.
	 */
	public static KanjiDSFragment newInstance(String word) {
		Bundle args = new Bundle();
		args.putString(WORD, word);
		KanjiDSFragment fragment = new KanjiDSFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_vp_detail_search, container, false);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before initUI, which reads the bound views and strings such as
		// language.
		ButterKnife.bind(this, view);

		Bundle args = getArguments();
		if (args != null && args.containsKey(WORD)) {
			word = args.getString(WORD, "");
		}
		// Without the key, word stays empty and the lookup only stops the spinner.
		initUI();
	}

	private void initUI() {
		setupHandlerThreadSVG();
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the adapter makes the next reply build a new adapter instead of
				// appending to the old rows, and lets the placeholders show again.
				adapter = null;
				searchDetailKanji();
			}
		});
		setupRecylerView();
		// The SVG thread is set up first because createAndSetAdapter passes it to the adapter.
		searchDetailKanji();
	}

	private void setupRecylerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
	}

	/**
	 * Offline stops the spinner and shows no-connection. A blank word only stops the spinner.
	 * Each token gets its own task on the thread pool, so the tasks run in parallel.
	 */
	private void searchDetailKanji() {
		if (NetworkHelper.isNetWork(getContext())) {
			if (!this.word.trim().isEmpty()) {
				if (this.word.trim().contains(" ")) {
					// The split uses one space, so "a  b" gives "a", "" and "b", and the empty
					// token is still sent as its own task.
					List<String> words = Arrays.asList(this.word.trim().split(" "));
					for (String word : words) {
						// Arguments are passed in order: language, category "kanji", the token,
						// then 5 and 1 as strings.
						new GetDetailWordHelper(onPreExecute, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, language, "kanji", word, String.valueOf(5), String.valueOf(1));
					}
				} else {
					new GetDetailWordHelper(onPreExecute, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, language, "kanji", this.word.trim(), String.valueOf(5), String.valueOf(1));
				}
			} else {
				// A blank word leaves whatever placeholder or list is already showing.
				swipeRefreshLayout.setRefreshing(false);
			}
		} else {
			swipeRefreshLayout.setRefreshing(false);
			showNotConnectPlaceholder();
		}
	}

	private void createAndSetAdapter(KanjiJSONObject kanjiJsonObject) {
		if (adapter == null) {
			adapter = new KanjiDSAdapter(handlerThreadSVG, getContext(), kanjiJsonObject.getResults());
			recyclerView.setAdapter(adapter);
		} else {
			// Rows from a later reply are added to the existing adapter, which already holds the
			// SVG thread.
			adapter.addData(kanjiJsonObject.getResults());
		}
	}

	private void showHidePlaceHolder(boolean isShow) {
		// Exactly one of the placeholder and the list is visible at a time.
		placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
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

	//Setup HandlerThread SVG
	private void setupHandlerThreadSVG() {
		// The Handler binds to the calling thread's looper, here the UI thread, so SVG results are
		// delivered there.
		Handler responseHandler = new Handler();
		// An existing thread has its queue cleared and is quit before being replaced.
		if (handlerThreadSVG != null) {
			handlerThreadSVG.clearQueue();
			handlerThreadSVG.quit();
		}
		handlerThreadSVG = new HandlerThreadSVG(responseHandler);
		handlerThreadSVG.setHandlerSVGListener(new HandlerThreadSVG.HandlerSVGListener() {
			@Override
			public void onSuccess(int position, String svg) {
				// Results that arrive after a refresh has cleared the adapter are dropped, since
				// their positions referred to the old list.
				if (adapter != null) {
					adapter.setSVG(position, svg);
				}
			}
		});
		handlerThreadSVG.start();
		// getLooper waits until the started thread has its looper ready; the returned looper is
		// not kept.
		handlerThreadSVG.getLooper();
	}

	@Override
	public void onDestroy() {
		// Queued SVG work is cleared before quitting so no more results are posted to the
		// fragment.
		handlerThreadSVG.clearQueue();
		handlerThreadSVG.quit();
		super.onDestroy();
	}

	@Override
	public void onAdsmobEvent(AdsmobHelper event) {
		super.onAdsmobEvent(event);
		// Only REMOVE_ADS is handled, and only once the adapter exists; every other state is
		// ignored.
		switch (event.getState()) {
			case REMOVE_ADS:
				if (adapter != null) {
					adapter.hideAdmod();
				}
				break;
			default:
				break;
		}
	}
}
