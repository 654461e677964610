/*
 * Shows the study plan (KRS) of one student for a chosen period and builds a header above the list
 * with semester and credit totals, a status notice and up to two action bars. setRequestTimeline
 * fetches a Guardianship through StudyRepository, keeps it in the guardianship field and returns
 * its plans. setResultAfterLoad then calls setHeader, which reads that same field together with
 * the session role to pick the notice and buttons. Button presses go through a confirmation dialog
 * into setKRS or setAjuValidasi, background requests whose success triggers loadTimeline(true).
 * For an approved plan seen by a student, checkCetakKRS decides whether a download button appears,
 * and that button requests a PDF report for the current periodId.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.KRSActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.KRSAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Encrypt;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.BaseRequestAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailKRSDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.GuardianshipRepository;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.DownloadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List fragment typed to StudentStudyPlan; the paging, deleting and period handling it relies on
 * come from RecyclerViewFragment, and this class supplies the request, the adapter and the header.
 */
public class KRSFragment extends RecyclerViewFragment<StudentStudyPlan> {
    private FragmentManager fragmentManager;

    /**
     * Period id set by onDataPass and read by onRefresh and by the PDF request built in
     * showFABDownload; it starts as an empty string.
     */
    String periodId = "";

    /**
     * Primary (llBottom) and secondary (llBottom2) action bars inside the header; setHeader
     * rebinds both, and their labels and icons, each time it inflates a new header.
     */
    protected LinearLayout llBottom, llBottom2;

    protected TextView tvLabelBottom, tvLabelBottom2;

    protected ImageView imgIconBottom, imgIconBottom2;

    /**
     * Result of the last getKRS call, or null when the repository returned none; setHeader,
     * onLongClickRVMain and setAjuValidasi all read it.
     */
    protected Guardianship guardianship;

    private int headerPeriode = 1;

    /**
     * Puts nim into the argument bundle so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static KRSFragment newInstance(String nim) {
        KRSFragment fragment = new KRSFragment();
        Bundle b = new Bundle();
        b.putString("nim", nim);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentManager = getActivity().getSupportFragmentManager();

        // Without arguments nim stays null, and that null is what setRequestTimeline hands to
        // getKRS.
        nim = getArguments() == null ? null : getArguments().getString("nim");
    }

    @Override
    protected boolean usePagination() {
        // The whole plan comes from one request, so the page argument of setRequestTimeline is
        // ignored.
        return false;
    }

    @Override
    protected void setRepository() {
        // Built with the session token; setRequestTimeline and setRequestDelete cast this field to
        // StudyRepository, so it must stay that type.
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        // If a view such as tvHaveNoPost or rvMain is not bound yet, the NullPointerException is
        // swallowed and no adapter is set.
        try {
            tvHaveNoPost.setText("Belum ada mata kuliah yang dipilih.");
            adapter = new KRSAdapter(getList());
            rvMain.setAdapter(adapter);
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Left empty, so no item is matched against a query here.
     */
    @Override
    protected void customFilter(StudentStudyPlan object, String query) {

    }

    /**
     * Student number whose plan is shown, passed to getKRS, setKRS, setAjuValidasi, deleteItemKRS
     * and KRSActivity.
     */
    protected String nim = null;

    /**
     * The periodId parameter shadows the field, so the request uses the value the caller passes
     * rather than the field.
     */
    @Override
    protected List<StudentStudyPlan> setRequestTimeline(int page, String periodId) {
        guardianship = ((StudyRepository) repository).getKRS(nim, periodId);
        // The field is overwritten even with null; setHeader then returns at once and leaves the
        // previous header in flHeader on screen.
        if (guardianship != null)
            return guardianship.getStudentStudyPlans();
        else
            return null;
    }

    @Override
    protected void setResultAfterLoad(List<StudentStudyPlan> timeline, int page) {
        // Base class runs first so the list is updated before the header is rebuilt; setHeader
        // runs for a null result too.
        super.setResultAfterLoad(timeline, page);
        setHeader();
    }

    /**
     * Rebuilds the header from guardianship: a system message from the repository takes priority,
     * otherwise approval, submission, plan size, role and package status decide the notice and
     * buttons.
     */
    public void setHeader() {
        try {
            if (guardianship == null)
                return;
            // Places swipeMain below flHeader so the list does not lie under the header; the
            // MATCH_PARENT constants come from ActionMenuView.LayoutParams but carry the usual
            // ViewGroup value.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(android.support.v7.widget.ActionMenuView.LayoutParams.MATCH_PARENT, android.support.v7.widget.ActionMenuView.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.BELOW, R.id.flHeader);
            swipeMain.setLayoutParams(relativeParams);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so it is attached by hand to flHeader at the end of the
            // try block.
            LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.header_krs, null);

            ((TextView) inflate.findViewById(R.id.tvSemester)).setText(String.valueOf(guardianship.getSemester()));
            ((TextView) inflate.findViewById(R.id.tvLimitSKS)).setText(String.valueOf(guardianship.getSksLimit()));
            ((TextView) inflate.findViewById(R.id.tvSKSTaken)).setText(String.valueOf(guardianship.getSks()));
            inflate.findViewById(R.id.spClassList).setVisibility(View.GONE);

            // Bound from the freshly inflated header, so the click listeners set below belong to
            // the new views only.
            llBottom = (LinearLayout) inflate.findViewById(R.id.llBottom);
            tvLabelBottom = (TextView) inflate.findViewById(R.id.tvLabelBottom);
            imgIconBottom = (ImageView) inflate.findViewById(R.id.imgIconBottom);
            llBottom2 = (LinearLayout) inflate.findViewById(R.id.llBottom2);
            tvLabelBottom2 = (TextView) inflate.findViewById(R.id.tvLabelBottom2);
            imgIconBottom2 = (ImageView) inflate.findViewById(R.id.imgIconBottom2);

            // A non-null message switches to the system notice branch further down, where no
            // button is configured and llBottom is hidden.
            String message = repository.getSystem().getMessage();
            if (message == null) {
                inflate.findViewById(R.id.cvNoticeSystem).setVisibility(View.GONE);

                // Approved plan: green notice, and only lecturers get an action, which cancels the
                // approval.
                if (guardianship.isApproved()) {
                    ((CardView) inflate.findViewById(R.id.cvNotice)).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.green_50));
                    ((ImageView) inflate.findViewById(R.id.imgNotice)).setImageResource(R.drawable.ic_check_circle_black_24dp);
                    ((ImageView) inflate.findViewById(R.id.imgNotice)).setColorFilter(ContextCompat.getColor(activity, R.color.green_500));
                    ((TextView) inflate.findViewById(R.id.tvNotice)).setText("KRS sudah disetujui");
                    ((TextView) inflate.findViewById(R.id.tvNotice)).setTextColor(ContextCompat.getColor(activity, R.color.green_500));

                    // Hidden first so every role except the lecturer branch below ends with no
                    // primary action.
                    llBottom.setVisibility(View.GONE);
                    if (activity.getSessionManager().getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE)) {
                        llBottom.setVisibility(View.VISIBLE);
                        // setBackgroundTintList on a View needs API 21; older devices get a flat
                        // background colour instead.
                        if (Build.VERSION.SDK_INT >= 21) {
                            llBottom.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red_500)));
                        } else
                            llBottom.setBackgroundColor(getResources().getColor(R.color.red_500));
                        imgIconBottom.setImageResource(R.drawable.ic_clear_white_24dp);
                        tvLabelBottom.setText("Batalkan Validasi KRS");
                        // Cancelling an approval goes through setKRS, the same call the approve
                        // button further down uses; it passes only nim.
                        llBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Apakah anda ingin membatalkan KRS ini?");

                                alertDialog.setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        setKRS();
                                    }
                                });

                                alertDialog.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog1 = alertDialog.create();
                                alertDialog1.show();
                            }
                        });
                    } else if (activity.getSessionManager().getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                        // For a student with an approved plan the download button depends on the
                        // server check done in checkCetakKRS.
                        checkCetakKRS();
                    }
                } else {
                    ((CardView) inflate.findViewById(R.id.cvNotice)).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.red_50));
                    ((ImageView) inflate.findViewById(R.id.imgNotice)).setImageResource(R.drawable.ic_report_problem_black_24dp);
                    ((ImageView) inflate.findViewById(R.id.imgNotice)).setColorFilter(ContextCompat.getColor(activity, R.color.red_500));
                    ((TextView) inflate.findViewById(R.id.tvNotice)).setText("KRS belum disetujui");
                    ((TextView) inflate.findViewById(R.id.tvNotice)).setTextColor(ContextCompat.getColor(activity, R.color.red_500));
                    // With an empty plan list neither state of llBottom2 is configured, so it
                    // keeps the visibility given by the layout.
                    if (guardianship.getStudentStudyPlans().size() > 0) {
                        // Not yet submitted shows a submit button; already submitted shows a
                        // cancel-submission button, and both call setAjuValidasi.
                        if (!guardianship.isSubmitted()) {
                            llBottom2.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= 21) {
                                llBottom2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green_500)));
                            } else
                                llBottom2.setBackgroundColor(getResources().getColor(R.color.green_500));
                            imgIconBottom2.setImageResource(R.drawable.ic_check_white);
                            tvLabelBottom2.setText("Ajukan Validasi KRS");
                            llBottom2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Apakah anda yakin ingin mengajukan validasi KRS ini?");

                                    alertDialog.setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // setAjuValidasi sends the negation of isSubmitted, so
                                            // here, with isSubmitted false, it asks for true.
                                            setAjuValidasi();
                                        }
                                    });

                                    alertDialog.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alertDialog1 = alertDialog.create();
                                    alertDialog1.show();
                                }
                            });
                        } else {
                            llBottom2.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= 21) {
                                llBottom2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red_500)));
                            } else
                                llBottom2.setBackgroundColor(getResources().getColor(R.color.red_500));
                            imgIconBottom2.setImageResource(R.drawable.ic_clear_white_24dp);
                            tvLabelBottom2.setText("Batalkan Pengajuan Validasi");
                            llBottom2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Apakah anda yakin ingin membatalkan pengajuan validasi KRS ini?");

                                    alertDialog.setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Same method as the submit button: with isSubmitted
                                            // true it sends false, so one call toggles the state.
                                            setAjuValidasi();
                                        }
                                    });

                                    alertDialog.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alertDialog1 = alertDialog.create();
                                    alertDialog1.show();
                                }
                            });
                        }
                    }

                    // A lecturer sees the approve button only for a non-empty, submitted plan; it
                    // reuses setKRS.
                    if (activity.getSessionManager().getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE) && guardianship.getStudentStudyPlans().size() > 0 && guardianship.isSubmitted()) {
                        llBottom.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            llBottom.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green_500)));
                        } else
                            llBottom.setBackgroundColor(getResources().getColor(R.color.green_500));
                        imgIconBottom.setImageResource(R.drawable.ic_check_white);
                        tvLabelBottom.setText("Validasi KRS");
                        llBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Apakah anda yakin ingin menyetujui KRS ini?");

                                alertDialog.setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        setKRS();
                                    }
                                });

                                alertDialog.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog1 = alertDialog.create();
                                alertDialog1.show();
                            }
                        });
                    } else if (activity.getSessionManager().getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT) && !guardianship.isSubmitted()) {
                        llBottom.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= 21) {
                            llBottom.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary)));
                        } else
                            llBottom.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        imgIconBottom.setImageResource(R.drawable.ic_add_white);
                        tvLabelBottom.setText("Pilih KRS");
                        llBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(activity, KRSActivity.class);
                                i.putExtra("nim", nim);
                                // The current Guardianship is sent as JSON so KRSActivity works on
                                // the same data without another fetch.
                                i.putExtra("guardianship", new Gson().toJson(guardianship));
                                // Started with request code 603, but onActivityResult checks only
                                // the result code 604.
                                startActivityForResult(i, 603);
                                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            }
                        });
                    }

                    // Runs after the button choices above, so for a student's package plan it
                    // replaces the notice text and hides both bars whatever was set before.
                    if (activity.getSessionManager().getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT) && guardianship.isPaket()) {
                        ((TextView) inflate.findViewById(R.id.tvNotice)).setText("KRS Paket tidak boleh diubah. Silakan Hubungi Pembimbing Akademik terkait untuk melakukan proses Validasi KRS");
                        llBottom.setVisibility(View.GONE);
                        llBottom2.setVisibility(View.GONE);
                    }
                }
            } else {
                // System message branch: the status card is replaced by the message card, and the
                // status based buttons are skipped.
                inflate.findViewById(R.id.cvNotice).setVisibility(View.GONE);
                ((CardView) inflate.findViewById(R.id.cvNoticeSystem)).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.green_50));
                ((ImageView) inflate.findViewById(R.id.imgNoticeSystem)).setImageResource(R.drawable.ic_report_problem_black_24dp);
                ((ImageView) inflate.findViewById(R.id.imgNoticeSystem)).setColorFilter(ContextCompat.getColor(activity, R.color.blue_500));
                ((TextView) inflate.findViewById(R.id.tvNoticeSystem)).setText(message);
                ((TextView) inflate.findViewById(R.id.tvNoticeSystem)).setTextColor(ContextCompat.getColor(activity, R.color.blue_500));
                llBottom.setVisibility(View.GONE);
            }
            // Old header views are removed first so repeated loads do not stack headers.
            flHeader.removeAllViews();
            flHeader.addView(inflate);
        } catch (NullPointerException ignored) {
            // Any NullPointerException while building, such as a null role id or plan list, leaves
            // the old header and shows a toast.
            Toast.makeText(activity, "Gagal memuat data", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickRVMain(final View itemView, int position) {
        // The item is read from the adapter by position and serialised, so the dialog gets its own
        // copy through its arguments.
        StudentStudyPlan ssp = (StudentStudyPlan) adapter.getItem(position);
        DetailKRSDialog detailKRSDialog = new DetailKRSDialog();
        Bundle b = new Bundle();
        b.putString("ssp", GsonFormatter.basic().toJson(ssp));
        detailKRSDialog.setArguments(b);
        // Shown through getFragmentManager(), not through the fragmentManager field set in
        // onCreate.
        detailKRSDialog.show(getFragmentManager(), "DetailKRSDialog");

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {
        try {
            // Delete is offered only to a student whose plan is not approved, not submitted and
            // not a package plan; a null guardianship throws here and ends in the failure toast.
            if (!guardianship.isApproved() && !guardianship.isSubmitted() && !guardianship.isPaket() && activity.getSessionManager().getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT))
                new BottomSheet.Builder(activity).setSheet(R.menu.delete_menu).setTitle("Opsi").setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown() {
                    }

                    @Override
                    public void onSheetItemSelected(MenuItem item) {
                        if (item.getItemId() == R.id.action_delete) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                            // The prompt text is set on the shared alertMessageDelete field before
                            // precessDeleteItem from the base class builds the dialog.
                            alertMessageDelete = "Hapus mata kuliah ini?";
                            precessDeleteItem(alertDialog, position);
                        }
                    }

                    @Override
                    public void onSheetDismissed(int reason) {
                    }
                }).show();
        } catch (NullPointerException e) {
            Toast.makeText(activity, "Proses Gagal", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setRequestDelete(StudentStudyPlan object) {
        // A student sends null as the nim argument, any other role sends the nim of the shown
        // plan; both use the student group id of the item.
        if (SessionManager.getInstance(activity).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            ((StudyRepository) repository).deleteItemKRS(String.valueOf(object.getStudentGroup().getId()), null);
            Logger.v("KRS", "DeletedByLecturer");
        } else {
            ((StudyRepository) repository).deleteItemKRS(String.valueOf(object.getStudentGroup().getId()), nim);
            Logger.v("KRS", "DeletedByStudent");
        }
    }

    @Override
    protected void setResultAfterDelete(int position) {
        super.setResultAfterDelete(position);
    }

    /**
     * A new GuardianshipRepository per call; onCreateRequest sends setKRS(nim), onSuccessRequest
     * reloads the list, and afterCallbackRequest passes the status that callbackStatus reads from
     * this same repository to the activity.
     */
    private void setKRS() {
        final GuardianshipRepository guardianshipRepository = new GuardianshipRepository(activity.getSessionManager().getToken());
        id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.BaseRequestAsyncTask baseRequestAsyncTask = new id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.BaseRequestAsyncTask() {

            @Override
            public void onCreateRequest() {
                guardianshipRepository.setKRS(nim);
            }

            @Override
            public void onSuccessRequest() {
                loadTimeline(true);
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateSystemResponse(getSystem());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return guardianshipRepository.getSystem();
            }
        };

        // Each press builds and executes a new task.
        baseRequestAsyncTask.execute();
    }

    /**
     * Submits or withdraws the plan for validation with the same callback pattern as setKRS.
     */
    private void setAjuValidasi() {
        final GuardianshipRepository guardianshipRepository = new GuardianshipRepository(activity.getSessionManager().getToken());
        BaseRequestAsyncTask baseRequestAsyncTask = new BaseRequestAsyncTask() {

            @Override
            public void onCreateRequest() {
                // guardianship is read when the request is built, so it reflects the last loaded
                // state: false sends true (submit), true sends false (withdraw).
                guardianshipRepository.setAjuValidasi(nim, !guardianship.isSubmitted());
            }

            @Override
            public void onSuccessRequest() {
                loadTimeline(true);
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateSystemResponse(getSystem());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return guardianshipRepository.getSystem();
            }
        };

        baseRequestAsyncTask.execute();
    }

    /**
     * Asks the server whether the plan can be printed; success shows the download button, failure
     * hides it.
     */
    public void checkCetakKRS() {
        final GuardianshipRepository guardianshipRepository = new GuardianshipRepository(activity.getSessionManager().getToken());
        BaseRequestAsyncTask baseRequestAsyncTask = new BaseRequestAsyncTask() {

            @Override
            public void onCreateRequest() {
                guardianshipRepository.checkCetakKRS();
            }

            @Override
            public void onSuccessRequest() {
                showFABDownload();
            }

            @Override
            public void onErrorRequest() {
                // Hidden before the default error handling so a button from an earlier successful
                // check does not stay visible.
                fab.hide();
                super.onErrorRequest();
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateSystemResponse(getSystem());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return guardianshipRepository.getSystem();
            }
        };

        baseRequestAsyncTask.execute();
    }

    /**
     * Configures the floating button as a PDF download; the request body is built on each click,
     * so it uses the periodId current at click time.
     */
    public void showFABDownload() {
        fab.setImageResource(R.drawable.ic_action_download);
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_button)));
        fab.show();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                // The student number comes from the logged-in user's username, not from the nim
                // field.
                map.put("nim", sessionManager.getUser().getUsername());
                map.put("idperiode", periodId);
                map.put("format", "pdf");
                map.put("iskop", "1");

                // The report parameters travel as one JSON string under the data key.
                String data = GsonFormatter.basic().toJson(map);

                Map<String, String> pdfParams = new HashMap<>();

                // The session token is passed through Encrypt.encodeToken before it goes into the
                // request.
                pdfParams.put("token", Encrypt.encodeToken(sessionManager.getToken()));
                pdfParams.put("laporan", "rep_krsmahasiswa");
                pdfParams.put("type", "POST");
                pdfParams.put("data", data);

                new DownloadTask().downloadLaporanPDF(activity, pdfParams, sessionManager);
            }
        });
    }


    @Override
    public void trackPeriode(String periodeData) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 604 is returned once the study plan has been changed
        if (resultCode == 604) {
            // Reloads from the first page so the header is rebuilt from the changed plan.
            loadTimeline(true);
        }
    }

    @Override
    protected boolean overrideMenuPeriod() {
        // Returns true only for the student role.
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT))
            return true;
        else
            return false;
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event whose category is the role name and whose action is the class name, then
        // sets the screen name before the screen view hit so that hit carries it.
        mTracker.send(new HitBuilders.EventBuilder().setCategory(sessionManager.getDefaultRole().getName()).setAction(this.getClass().getSimpleName()).build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onRefresh() {
        // Refresh reloads with the stored periodId instead of the base behaviour.
        getDataPeriode(periodId);
    }

    @Override
    public void onDataPass(String data) {
        // the period id is the part before the first '-'
        periodId = data.split("-")[0];
        // For data "12-abc" the id is "12"; data without '-' is used whole, and null data throws
        // before this call.
        getDataPeriode(periodId);
    }
}
