/*
 * Shows the consultation messages with one employee, whose JSON arrives in the "person" argument
 * set by newInstance. onCreate parses that JSON and derives isForPakad. isForPakad is then passed
 * unchanged to the repository on load and delete, and to the detail screen. The whole list loads
 * in one request by employee id. The floating button opens PostConsultationCreatorActivity for a
 * new message. A long press offers edit or delete only on the user's own messages that have no
 * comments yet, and filtering matches topic or description.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.creators.PostConsultationCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.ConsultationForumAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.posts.Consultation;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.ConsultationRepository;

import java.util.List;

public class ConsultationForumFragment extends RecyclerViewFragment<Consultation> {

    /**
     * True when the employee is flagged isPakad or its employee type is "Penasehat Akademik";
     * passed to getMessage, delete and DetailConsultationActivity.
     */
    protected boolean isForPakad = false;
    protected Employee employee;
    /**
     * Raw employee JSON, kept so it can be forwarded as the "employee" extra exactly as received.
     */
    protected String strObj;

    /**
     * When a fragment has no arguments, onCreate leaves employee null, and setRequestTimeline
     * dereferences it.
     */
    public static ConsultationForumFragment newInstance(String strEmployee) {
        ConsultationForumFragment fragment = new ConsultationForumFragment();
        Bundle args = new Bundle();
        args.putString("person", strEmployee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            strObj = getArguments().getString("person");
            Log.d("employee", strObj);
            employee = GsonFormatter.basic().fromJson(strObj, Employee.class);

            // When isPakad is false the type decides; e.g. type "Penasehat Akademik" gives true,
            // while a null or empty type gives false without calling equals.
            if (employee.isPakad())
                isForPakad = employee.isPakad();
            else
                isForPakad = !Strings.isNullOrEmpty(employee.getEmployeeType()) && employee.getEmployeeType().equals("Penasehat Akademik");
        }
    }

    @Override
    protected void setRepository() {
        repository = new ConsultationRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        fab.setVisibility(View.VISIBLE);
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_post));
        alertMessageDelete = "Apakah anda yakin ingin menghapus Konsultasi ini?";

        adapter = new ConsultationForumAdapter(getList(), new ConsultationForumAdapter.OnSpecificPartClickListener() {
            @Override
            public void onClickItem(Consultation item) {
            }

            @Override
            public void onLongClickItem(final Consultation item, final int position) {
                // Options are offered only while a message has no comments; a null comment list
                // counts as none.
                if (item.getConsultationComments() == null || item.getConsultationComments().size() == 0) {
                    // A lecturer may act only on sender "E" messages whose employee id equals the
                    // logged-in username. A student may act only on sender "S" messages whose
                    // student id equals it. Any other role, sender or owner gets no sheet.
                    if ((SessionManager.getInstance(getContext()).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_LECTURE) && item.getSender().equalsIgnoreCase("E") && item.getEmployee() != null && item.getEmployee().getId().equalsIgnoreCase(activity.getSessionManager().getUser().getUsername()))
                            || (SessionManager.getInstance(getContext()).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT) && item.getSender().equalsIgnoreCase("S") && item.getStudent() != null && item.getStudent().getId().equalsIgnoreCase(activity.getSessionManager().getUser().getUsername()))) {

                        new BottomSheet.Builder(activity)
                                .setSheet(R.menu.menu_event_options)
                                .setTitle("Opsi")
                                .setListener(new BottomSheetListener() {
                                    @Override
                                    public void onSheetShown() {
                                    }

                                    @Override
                                    public void onSheetItemSelected(MenuItem item_menu) {
                                        switch (item_menu.getItemId()) {
                                            case R.id.menu_edit:
                                                Intent intent = new Intent(activity, PostConsultationCreatorActivity.class);
                                                // The edit screen gets both the message JSON and the
                                                // employee JSON; its result comes back under request
                                                // code 701, apart from 200 used for new messages.
                                                intent.putExtra("consultation", GsonFormatter.basic().toJson(item));
                                                intent.putExtra("employee", strObj);
                                                startActivityForResult(intent, 701);
                                                break;

                                            case R.id.menu_delete:
                                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                // position is the row index captured when the long
                                                // press happened, so the delete targets that row.
                                                precessDeleteItem(builder, position);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onSheetDismissed(int which) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onClickCommentIcon(final Consultation item) {
                Intent intent = new Intent(activity, DetailConsultationActivity.class);
                intent.putExtra("consultation", GsonFormatter.basic().toJson(item));
                // The detail screen receives the same isForPakad flag this list was loaded with.
                intent.putExtra("isForPakad", isForPakad);
                startActivity(intent);
            }
        });
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Consultation> setRequestTimeline(int page, String search) {
        // page and search are ignored; every load fetches the full message list for this employee.
        return ((ConsultationRepository) repository).getMessage(employee.getId(), isForPakad);
    }

    @Override
    protected void setOnClick() {
        super.setOnClick();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PostConsultationCreatorActivity.class);
                intent.putExtra("employee", strObj);
                // Only the employee JSON is sent, with no consultation, which distinguishes a new
                // message from an edit.
                startActivityForResult(intent, 200);
            }
        });

    }

    /**
     * Delete passes the same isForPakad flag that was used when loading.
     */
    @Override
    protected void setRequestDelete(Consultation entity) {
        ((ConsultationRepository) repository).delete(entity.getId(), isForPakad);
    }

    /**
     * Topic and description are lowercased but string is used as given; matches are prepended, so
     * they come out in reverse call order.
     */
    protected void customFilter(final Consultation entity, String string) {
        final String topic = entity.getTopic().toLowerCase();
        final String description = entity.getDescription().toLowerCase();

        if (topic.contains(string) || description.contains(string)) {
            getFilteredList().addFirst(entity);
        }
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    protected void trackAnalytic() {
        String screenName = this.getClass().getSimpleName();
        String role = sessionManager.getDefaultRole().getName();
        mTracker.send(new HitBuilders.EventBuilder().setCategory(role).setAction(screenName).build());
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String periode) {

    }

    @Override
    protected boolean overrideMenuSearch() {
        return true;
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    public void onDataPass(String data) {

    }
}
