/*
 * Shows a questionnaire for one lecturer entry as a pager of questions, one per page, with
 * previous, next and jump-to-number navigation. onCreate reads a KuisionerDosen from a JSON extra
 * and then starts a chain of requests. getDetailKuisioner runs first when the entry is already
 * filled in, then getPertanyaan loads the questions, getJawaban loads the answer options, and
 * setView builds the horizontal list. Each step starts the next only from its success callback, so
 * both lists are set before setView reads them. rvPosition is the shared zero-based index that
 * goNext, goPrev, goToPertanyaan and the number dialog move, and each of these also updates the
 * tvNomor label.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.KuisionerAdapter;
import id.co.ralrovan.cloudacademic.politap.adapters.KuisionerPertanyaanAdapter;
import id.co.ralrovan.cloudacademic.politap.adapters.NomorPertanyaanAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.Kuisioner;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerDosen;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerJawaban;
import id.co.ralrovan.cloudacademic.politap.models.academics.KuisionerPertanyaan;
import id.co.ralrovan.cloudacademic.politap.repositories.KuisionerRepository;

import java.util.ArrayList;
import java.util.List;

public class KuisionerActivity extends AuthController {
  final int TOP_ID = 3;
  final int BOTTOM_ID = 4;
  /**
   * Zero-based index of the visible question, which goNext and goPrev keep between 0 and the last
   * index of kuisionerPertanyaans.
   */
  int rvPosition = 0;
  @Bind(R.id.recycler_view) RecyclerView recyclerView;
  @Bind(R.id.next) ImageView next;
  @Bind(R.id.prev) ImageView prev;
  @Bind(R.id.llnext) LinearLayout llnext;
  @Bind(R.id.llprev) LinearLayout llprev;
  @Bind(R.id.progressBar) ProgressBar progressBar;
  @Bind(R.id.llButtonAksi) LinearLayout llButtonAksi;
  @Bind(R.id.llNomor) LinearLayout llNomor;
  @Bind(R.id.tvNomor) TextView tvNomor;

  private String json;

  protected List<Fragment> tabFragments;
  protected Kuisioner kuisioner;
  protected KuisionerDosen kuisionerDosen;
  protected List<KuisionerPertanyaan> kuisionerPertanyaans;
  protected List<KuisionerJawaban> kuisionerJawabans;
  private KuisionerAdapter kAdapter;
  private List<Kuisioner> kuisionerList = new ArrayList<>();
  protected Dialog dialogResult;
  private String[] arrayPertanyaan;
  private String[] arrayJawaban;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    setContentView(R.layout.activity_quisioner);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    ButterKnife.bind(this);

    // Stays hidden until setView, which runs only after both lists have loaded.
    llButtonAksi.setVisibility(View.GONE);

    // The caller must supply the KuisionerDosen as JSON under the kuisionerDosen extra.
    kuisionerDosen = GsonFormatter.basic()
        .fromJson(getIntent().getExtras().getString("kuisionerDosen"), KuisionerDosen.class);

    actionBar.setTitle("Kuisioner");

    // An entry that is already filled in first loads its questionnaire detail, and both branches
    // then reach getPertanyaan.
    if(kuisionerDosen.isIsisi()){
      getDetailKuisioner();
    } else {
      getPertanyaan();
    }

  }

  /**
   * Loads the questionnaire detail for the entry's idangket into kuisioner, then continues to
   * getPertanyaan on success.
   */
  public void getDetailKuisioner(){

    final KuisionerRepository kuisionerRepository =
        new KuisionerRepository(sessionManager.getToken());

    // The thread pool executor lets this task run in parallel instead of waiting behind other
    // AsyncTasks in the default serial queue.
    new RequestQueryAsyncTask(progressBar) {
      @Override
      public void onCreateRequest() {
        kuisioner = kuisionerRepository.getDetailKuisioner(
            String.valueOf(kuisionerDosen.getIdangket()));
      }

      @Override
      protected ApplicationSystem callbackStatus() {
        return kuisionerRepository.getSystem();
      }

      @Override
      public void onSuccessRequest() {
        getPertanyaan();
      }

      @Override
      public void afterCallbackRequest() {
        validateToken(getSystem());
        validateAuth();
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Loads the question list into kuisionerPertanyaans, whose size drives the counter label, the
   * clamping in goNext and the number dialog.
   */
  public void getPertanyaan(){

    final KuisionerRepository kuisionerRepository =
        new KuisionerRepository(sessionManager.getToken());

    new RequestQueryAsyncTask(progressBar) {
      @Override
      public void onCreateRequest() {
        kuisionerPertanyaans = kuisionerRepository.getListPertanyaan();
      }

      @Override
      protected ApplicationSystem callbackStatus() {
        return kuisionerRepository.getSystem();
      }

      @Override
      public void onSuccessRequest() {
        getJawaban();
      }

      @Override
      public void afterCallbackRequest() {
        validateToken(getSystem());
        validateAuth();
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

  }

  /**
   * Loads the answer options into kuisionerJawabans and, on success, calls setView as the last
   * step of the load chain.
   */
  public void getJawaban(){

    final KuisionerRepository kuisionerRepository =
        new KuisionerRepository(sessionManager.getToken());

    new RequestQueryAsyncTask(progressBar) {
      @Override
      public void onCreateRequest() {
        kuisionerJawabans = kuisionerRepository.getListJawaban();
      }

      @Override
      protected ApplicationSystem callbackStatus() {
        return kuisionerRepository.getSystem();
      }

      @Override
      public void onSuccessRequest() {
        setView();
      }

      @Override
      public void afterCallbackRequest() {
        validateToken(getSystem());
        validateAuth();
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Builds the question pager from both lists and shows the counter; for example, rvPosition 0
   * with 12 questions gives "1 / 12".
   */
  public void setView(){
    llButtonAksi.setVisibility(View.VISIBLE);
    tvNomor.setText((rvPosition + 1) + " / " + kuisionerPertanyaans.size());
    KuisionerPertanyaanAdapter adapter = new KuisionerPertanyaanAdapter(
        kuisionerPertanyaans, kuisionerJawabans, this);
    // Swiping is disabled; questions are changed only through the prev/next buttons
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
        LinearLayoutManager.HORIZONTAL, false){
      @Override
      public boolean canScrollHorizontally() {
        return false;
      }
    };
    adapter.notifyDataSetChanged();
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Moves one question forward but stops at the last index; with 10 questions at rvPosition 9 it
   * stays 9 and the label remains "10 / 10". Scrolling is done in code because the layout manager
   * blocks user swipes.
   */
  @OnClick(R.id.llnext)
  public void goNext() {
    if(rvPosition < kuisionerPertanyaans.size() -1) {
      rvPosition++;
    }
    recyclerView.scrollToPosition(rvPosition);
    tvNomor.setText((rvPosition + 1) + " / " + kuisionerPertanyaans.size());
  }

  /**
   * Moves one question back, stopping at 0, then scrolls and refreshes the label the same way
   * goNext does.
   */
  @OnClick(R.id.llprev)
  public void goPrev() {
    if(rvPosition > 0) {
      rvPosition--;
    }
    recyclerView.scrollToPosition(rvPosition);
    tvNomor.setText((rvPosition + 1) + " / " + kuisionerPertanyaans.size());
  }

  /**
   * Turns a one-based question number given as text into the zero-based position, so "3" gives
   * rvPosition 2 and the label "3 / n". The text must parse as an integer or Integer.parseInt
   * throws.
   */
  public void goToPertanyaan(String s) {
    rvPosition = Integer.parseInt(s) - 1;
    recyclerView.scrollToPosition(rvPosition);
    tvNomor.setText((rvPosition + 1) + " / " + kuisionerPertanyaans.size());
  }

  /**
   * Opens a dialog that lists every question's number in a four-column grid; tapping a number
   * jumps to that question and closes the dialog. The adapter also receives the current one-based
   * number, rvPosition + 1.
   */
  @OnClick(R.id.llNomor)
  public void goNomor() {
    dialogResult = new Dialog(this);
    // requestFeature must be called before content is added to the window, so the window is
    // configured ahead of setContentView.
    dialogResult.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialogResult.getWindow().setBackgroundDrawableResource(R.color.pureTransparent);
    dialogResult.setContentView(R.layout.dialog_with_recyclerview);

    TextView tvTitle = (TextView) dialogResult.findViewById(R.id.tvTitle);
    RecyclerView rvMain = (RecyclerView) dialogResult.findViewById(R.id.rvMain);
    LinearLayout llSub = (LinearLayout) dialogResult.findViewById(R.id.llSub);

    tvTitle.setText("Pilih Pertanyaan");
    llSub.setVisibility(View.GONE);

    // Labels come from each question's getNomor value, which goToPertanyaan later reads back as a
    // one-based position.
    List<String> nomorList = new ArrayList<>();
    for(int i = 0; i < kuisionerPertanyaans.size(); i++){
      nomorList.add(String.valueOf(kuisionerPertanyaans.get(i).getNomor()));
    }

    NomorPertanyaanAdapter nomorPertanyaanAdapter = new NomorPertanyaanAdapter(nomorList,
        new NomorPertanyaanAdapter.NomorPertanyaanAdapterListener() {
      @Override
      public void onClickNomor(String nomor, NomorPertanyaanAdapter.MyViewHolder holder,
          int position) {
        goToPertanyaan(nomor);
        dialogResult.dismiss();
      }
    }, this, rvPosition + 1);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
    rvMain.setLayoutManager(layoutManager);
    rvMain.setAdapter(nomorPertanyaanAdapter);

    dialogResult.show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.save_menu, menu);
    return true;
  }

  /**
   * The Up button behaves like Back, and the item is still passed to the superclass afterwards.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()){
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * No passed data is handled in this screen.
   */
  @Override public void onDataPass(String data) {

  }
}
