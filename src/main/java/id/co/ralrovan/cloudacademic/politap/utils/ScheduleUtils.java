package id.co.ralrovan.cloudacademic.politap.utils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.widget.Toast;

import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.cores.providers.MultipleDataSource;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.BaseRequestAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.academics.AcademicCalendar;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectExamination;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.posts.Todo;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.ScheduleRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The four lists, showProgress and progress are instance state that the fetch callback writes and
 * the async tasks read later, so they hold whatever the most recent loadSchedule or
 * loadAllSchedule set.
 */
public class ScheduleUtils{
    /**
     * Set only by loadAllSchedule; GoogleCalendarSync reads the university_name property from it
     * for locations, so a sync started through loadSchedule alone needs this field set beforehand.
     */
    private SessionManager sessionManager;

    /**
     * Common prefix of every code below; deleteAllEvents selects with LIKE on this prefix, so
     * every event carrying any of these codes is removed at the start of each full sync.
     */
    public static final String EVENT_CODE = "stiewm-";
    /**
     * Each kind code is followed by the item id, so a teaching with id 42 is tagged
     * EVENT_CODE_TEACHING + 42, and lookups by code use exact equality.
     */
    public static final String EVENT_CODE_TEACHING = "stiewm-teaching-";
    public static final String EVENT_CODE_ACADEMIC_CALENDAR = "stiewm-academic-calendar-";
    public static final String EVENT_CODE_PROJECT_EXAM = "stiewm-project-exam-";
    public static final String EVENT_CODE_TODO = "stiewm-todo-";

    /**
     * Each switch defaults to true when its key was never stored, and each one gates one kind of
     * event in GoogleCalendarSync; the personal switch also gates addOrUpdateTodo and deleteTodo.
     */
    private boolean isSyncPersonalSchedule;
    private boolean isSyncStudySchedule;
    private boolean isSyncProjectSchedule;
    private boolean isSyncAcademicSchedule;
    /**
     * Minutes before DTSTART at which a reminder fires, defaulting to 15; every event kind uses
     * the same value.
     */
    private int notificationTime;

    /**
     * Kept as "1" when the calendars query gives no row, and parsed with Integer.parseInt on every
     * insert.
     */
    private String calId = "1";

    private SharedPreferences sharedPreferences;

    /**
     * Replaced wholesale in onSuccessRequest; each loop in GoogleCalendarSync checks for null
     * before iterating, so a missing list just skips that kind.
     */
    private List<Teaching> scheduleStudies = new ArrayList<>();
    private List<ProjectExamination> projectExaminations = new ArrayList<>();
    private List<AcademicCalendar> academicCalendars = new ArrayList<>();
    private List<Todo> todos = new ArrayList<>();

    /**
     * progress is created only when showProgress is true, and every dismiss checks showProgress
     * first; if showing the dialog failed, progress may still be non-null but not showing.
     */
    private boolean showProgress=false;
    ProgressDialog progress;
    /**
     * Parses only a time of day: "08:30" becomes 1970-01-01 08:30 in the default time zone, so
     * getTime() is 30,600,000 ms minus that zone's UTC offset. The callers add DateUtils.GMT7 and
     * the item's date to this value.
     */
    protected static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
    private Context context;

    /**
     * Only column 0, the calendar _id, is read back in the constructor.
     */
    String[] projection = {
            "_id",
            "calendar_displayName"
    };

    String eventUriString = "content://com.android.calendar/events";
    String reminderUriString = "content://com.android.calendar/reminders";
    Uri eventsUri = Uri.parse(eventUriString);
    Uri reminderUri = Uri.parse(reminderUriString);

    /**
     * Preferences are read before the calendar query, so both are fixed for this instance. The
     * query has no selection or sort order, so which calendar comes first is up to the provider.
     * Without calendar read permission the query throws a SecurityException from the constructor.
     */
    public ScheduleUtils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SettingUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE);
        loadPreference();
        //Fetch calId google calendar
        Cursor cur = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        // A null or empty cursor leaves calId at its default of "1".
        if (cur!=null && cur.moveToFirst()) {
            String calID;
            int idCol =     cur.getColumnIndex(projection[0]);

            calID =     cur.getString(idCol);

            this.calId = calID;
            cur.close();
        }
    }

    /**
     * Called only from the constructor, so later preference edits, including
     * SettingUtils.resetPreference, reach only instances built after the edit.
     */
    private void loadPreference() {
        isSyncPersonalSchedule = sharedPreferences.getBoolean(SettingUtils.PREF_PERSONAL_SCHEDULE, true);
        isSyncStudySchedule = sharedPreferences.getBoolean(SettingUtils.PREF_STUDY_SCHEDULE, true);
        isSyncProjectSchedule = sharedPreferences.getBoolean(SettingUtils.PREF_PROJECT_SCHEDULE, true);
        isSyncAcademicSchedule = sharedPreferences.getBoolean(SettingUtils.PREF_ACADEMIC_SCHEDULE, true);
        notificationTime = sharedPreferences.getInt(SettingUtils.PREF_NOTIFICATION_TIME, 15);
    }

    /**
     * Entry point for a full resync: it stores the session and dialog flag that GoogleCalendarSync
     * and the callbacks read, then starts the fetch.
     */
    public void loadAllSchedule(SessionManager sessionManager, boolean showProgress) {
        this.showProgress = showProgress;
        this.sessionManager = sessionManager;
        if (showProgress) {
            // If creating or showing the dialog throws, the error is only printed and the fetch
            // and sync still run.
            try{
                progress = new ProgressDialog(context);
                progress.setTitle("Sinkronisasi");
                progress.setMessage("Mohon tunggu ...");
                progress.setCancelable(false);
                progress.show();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        loadSchedule(sessionManager);
    }

    /**
     * The fetch task runs on THREAD_POOL_EXECUTOR, while every other task here uses execute(),
     * which runs on the serial executor. Its token comes from the parameter, but the later sync
     * reads the sessionManager field.
     */
    public void loadSchedule(final SessionManager sessionManager){
        final ScheduleRepository scheduleRepository = new ScheduleRepository(sessionManager.getToken());
        new BaseRequestAsyncTask(){
            // Filled by onCreateRequest and read only by onSuccessRequest.
            MultipleDataSource allSchedules;
            @Override
            public void onCreateRequest() {
                allSchedules = scheduleRepository.getAll();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                // afterCallbackRequest reads this system status through getSystem() to decide
                // whether the dialog must be closed on the failure path.
                return scheduleRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // Each list is looked up by model class and response key, and the unchecked casts
                // assume getMany returns a list of that class.
                scheduleStudies = (List<Teaching>)allSchedules.getMany(Teaching.class, "scheduleStudies");
                projectExaminations = (List<ProjectExamination>)allSchedules.getMany(ProjectExamination.class, "projectExaminations");
                academicCalendars = (List<AcademicCalendar>)allSchedules.getMany(AcademicCalendar.class, "academicCalendars");
                todos = (List<Todo>)allSchedules.getMany(Todo.class, "todos");

                // The sizes are logged only when all four lists exist, but the sync below starts
                // either way and handles a null list per kind.
                if(scheduleStudies!=null && projectExaminations!=null && academicCalendars!=null && todos!=null){
                    Logger.v("scheduleStudiesSize", String.valueOf(scheduleStudies.size()));
                    Logger.v("projectExaminationsSize", String.valueOf(projectExaminations.size()));
                    Logger.v("academicCalendarsSize", String.valueOf(academicCalendars.size()));
                    Logger.v("todosSize", String.valueOf(todos.size()));
                }

                // The Context argument is not read by doInBackground, which uses the outer context
                // field instead.
                new GoogleCalendarSync().execute(context);
            }

            @Override
            public void afterCallbackRequest() {
                // Only a successful fetch goes on to GoogleCalendarSync, which dismisses the
                // dialog; a failed or offline fetch dismisses it here.
                if (showProgress && (getSystem() == null || getSystem().getCode() != 0)) {
                    progress.dismiss();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the serial executor, shows no dialog and reports its result only in the log.
     */
    public void deleteAllCalendarEvent(){
        new DeleteAllEvent().execute();
    }

    public List<Integer> getIdEventByCode(String code){
        List<Integer> list = new ArrayList<Integer>();

        String selection = CalendarContract.Events.CUSTOM_APP_URI + " = ?";

        Cursor cur = context.getContentResolver().query(eventsUri, new String[] {
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.CUSTOM_APP_URI
        }, selection, new String[] { code }, null);

        if (cur!=null && cur.moveToFirst()) {
            do{
                // Cursor columns follow the projection order: 0 is _ID, 1 is TITLE and 2 is
                // CUSTOM_APP_URI.
                Log.d("getIdEventByCode", String.format("%d. %s - %s", cur.getInt(0), cur.getString(1), cur.getString(2)));
                list.add(cur.getInt(0));
            }
            while( cur.moveToNext() );
            cur.close();
        }
        else {
            Log.i("getIdEventByCode", "item with id " + code + " not found");
        }

        return list;
    }

    /**
     * The event id is passed as a string selection argument; the result is an empty list when the
     * event has no reminders.
     */
    public  List<Integer> getIdReminderByIdEvent(String idEvent){
        List<Integer> list = new ArrayList<Integer>();
        String selection = CalendarContract.Reminders.EVENT_ID + " = ?";

        Cursor cur = context.getContentResolver().query(reminderUri, new String[] {
                CalendarContract.Reminders._ID
        }, selection, new String[] { idEvent }, null);

        if (cur!=null && cur.moveToFirst()) {
            do{
                Log.d("getIdReminderByIdEvent", String.format("%d", cur.getInt(0)));
                list.add(cur.getInt(0));
            }
            while( cur.moveToNext() );
            cur.close();
        }
        else {
            Log.i("getIdReminderByIdEvent", "item with id " + idEvent + " not found");
        }

        return list;
    }

    /**
     * The LIKE pattern is inlined, and it deletes each matching event by its own row URI, one
     * delete call per row.
     */
    private void deleteAllEvents(){
        //Select event with custom app uri STIE
        String selection = CalendarContract.Events.CUSTOM_APP_URI + " LIKE 'stiewm-%'";

        Cursor cur = context.getContentResolver().query(eventsUri, new String[] {
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.CUSTOM_APP_URI
        }, selection, null, null);

        if (cur!=null && cur.moveToFirst()) {
            do{
                Log.d("event dihapus", String.format("%d. %s - %s", cur.getInt(0), cur.getString(1), cur.getString(2)));
                Uri deleteUri = null;
                deleteUri = ContentUris.withAppendedId(eventsUri, cur.getInt(0));
                context.getContentResolver().delete(deleteUri, null, null);
            }
            while( cur.moveToNext() );
            cur.close();
        }
        else {
            Log.i("DELETE_EVENT", "item not found, delete failed");
        }
    }

    /**
     * Expects the map to hold "date" as epoch milliseconds and "startTime"/"endTime" as HH:mm
     * text. Any parse failure or missing key is caught and printed, and nothing is updated.
     */
    @Deprecated
    public void editCalendarEvent(long eventId, Map<String, String> m){
        try{
            long date = Long.parseLong(m.get("date"));
            long startTime = timeFormatter.parse(m.get("startTime")).getTime() + DateUtils.GMT7;
            long endTime = timeFormatter.parse(m.get("endTime")).getTime() + DateUtils.GMT7;

            ContentValues values = new ContentValues();

            // DTSTART and DTEND are the day's date plus the shifted time of day, the same
            // arithmetic GoogleCalendarSync uses for study and project events.
            values.put(CalendarContract.Events.DTSTART, startTime + date);
            values.put(CalendarContract.Events.DTEND, date + endTime);
            values.put(CalendarContract.Events.DESCRIPTION, m.get("desciption"));

            Uri updateUri = null;
            updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            int rows = context.getContentResolver().update(updateUri, values, null, null);
            Log.i("UPDATE_EVENT", "Rows updated: " + rows);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts one event and returns the row id taken from the URI the provider hands back. A
     * reminder row is added only when hasAlarm is true. A null insert result throws here, and the
     * caller's try block catches it.
     */
    private long addCalendarEvent(
            String title,
            String description,
            String location,
            int status,
            long startDate,
            long endDate,
            int timeBefore,
            boolean hasAlarm,
            boolean hasAttendee,
            String customAppUri){
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();

        // Throws NumberFormatException if calId is not numeric, which the caller's catch turns
        // into a failed sync.
        values.put(Events.CALENDAR_ID, Integer.parseInt(this.calId));
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.EVENT_LOCATION, location);
        values.put(Events.DTSTART, startDate);
        values.put(Events.DTEND, endDate);
        // The code stored here is what getIdEventByCode and deleteAllEvents search for later.
        values.put(Events.CUSTOM_APP_URI, customAppUri);
        values.put(Events.STATUS, status);
        values.put(Events.HAS_ALARM, 1);
        // The provider rejects timed events without EVENT_TIMEZONE, so the device's default zone
        // is sent.
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri eventUri = cr.insert(eventsUri, values);
        // The last path segment of the returned URI is the new event's _ID, which the reminder row
        // must reference.
        long eventId = Long.parseLong(eventUri.getLastPathSegment());

        if(hasAlarm){
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // The reminder fires timeBefore minutes before DTSTART, using the alert method.
            reminders.put(CalendarContract.Reminders.MINUTES, timeBefore);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri rem = cr.insert(reminderUri, reminders);

            Logger.e("URI", rem!=null ? rem.toString() : "null");
        }

        if(hasAttendee){
            //insert email attendee
            ContentValues attendee = new ContentValues();
            attendee.put(CalendarContract.Attendees.EVENT_ID, eventId);
            attendee.put(CalendarContract.Attendees.ATTENDEE_NAME, "xxxxx");
            attendee.put(CalendarContract.Attendees.ATTENDEE_EMAIL, "yyyy@gmail.com");
            attendee.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP, CalendarContract.Attendees.RELATIONSHIP_NONE);
            attendee.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_NONE);
            attendee.put(CalendarContract.Attendees.ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_NONE);
            Uri currRemintder = cr.insert(Uri.parse("content://com.android.calendar/attendees"), attendee);

            Logger.e("URI", currRemintder.toString());
        }

        return eventId;
    }

    /**
     * For each matching event it overwrites the descriptive and time fields but not CALENDAR_ID or
     * CUSTOM_APP_URI, so the code survives. An empty id list changes nothing and creates no event.
     */
    private void updateCalendarEvent(
            List<Integer> idEvent,
            String title,
            String description,
            String location,
            int status,
            long startDate,
            long endDate,
            int timeBefore,
            boolean hasAlarm,
            boolean hasAttendee){

        for (int eventId : idEvent) {
            ContentValues values = new ContentValues();

            values.put(Events.TITLE, title);
            values.put(Events.DESCRIPTION, description);
            values.put(Events.EVENT_LOCATION, location);
            values.put(Events.DTSTART, startDate);
            values.put(Events.DTEND, endDate);
            values.put(Events.STATUS, status);
            values.put(Events.HAS_ALARM, 1);
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri updateUri = ContentUris.withAppendedId(eventsUri, eventId);
            context.getContentResolver().update(updateUri, values, null, null);

            //Reminders
            List<Integer> remiderIds = getIdReminderByIdEvent(String.valueOf(eventId));
            if (hasAlarm) {
                if (remiderIds.size() > 0) {
                    ContentValues valuesReminder = new ContentValues();
                    valuesReminder.put(CalendarContract.Reminders.MINUTES, timeBefore);

                    for (int remiderId : remiderIds) {
                        Uri updateReminder = ContentUris.withAppendedId(reminderUri, remiderId);
                        context.getContentResolver().update(updateReminder, valuesReminder, null, null);
                    }
                } else {
                    ContentValues reminders = new ContentValues();
                    reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
                    reminders.put(CalendarContract.Reminders.MINUTES, timeBefore);
                    reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    Uri rem = context.getContentResolver().insert(reminderUri, reminders);

                    Logger.e("URI", rem!=null ? rem.toString() : "null");
                }
            }
            else{
                if(remiderIds.size()>0){
                    for (int remiderId : remiderIds) {
                        Log.d("deleteReminder", String.valueOf(remiderId));
                        Uri deleteReminder = ContentUris.withAppendedId(reminderUri, remiderId);
                        context.getContentResolver().delete(deleteReminder, null, null);
                    }
                }
            }
        }
    }

    /**
     * Deletes each event's reminders before the event itself; an empty list makes this a no-op.
     */
    private void deleteCalendarEvent(List<Integer> idEvent){
        for (int eventId : idEvent) {
            for (int remiderId : getIdReminderByIdEvent(String.valueOf(eventId))) {
                Uri deleteReminder = ContentUris.withAppendedId(reminderUri, remiderId);
                context.getContentResolver().delete(deleteReminder, null, null);
            }
            Uri deleteUri = ContentUris.withAppendedId(eventsUri, eventId);
            context.getContentResolver().delete(deleteUri, null, null);
        }
    }

    public void addOrUpdateTodo(final Todo todo, final boolean isAdd){
        class AddTodo extends AsyncTask<Context, Integer, Boolean> {

            public AddTodo(){

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Context... params) {
                if(isSyncPersonalSchedule){
                    if(todo!=null){
                        try{

                            //Todo
                            String content = todo.getContent();
                            long startTime = todo.getDate();
                            long endTime = todo.getDate();

                            Logger.v("Cek->todo", startTime+"|"+endTime);

                            int timeBefore = notificationTime;
                            boolean hasAlarm = !todo.isFinish();

                            if(isAdd){
                                addCalendarEvent(
                                        content,
                                        "",
                                        "",
                                        CalendarContract.Events.STATUS_CONFIRMED,
                                        startTime,
                                        endTime,
                                        timeBefore,
                                        hasAlarm,
                                        false,
                                        ScheduleUtils.EVENT_CODE_TODO + todo.getId());
                            }
                            else {
                                updateCalendarEvent(
                                        getIdEventByCode(ScheduleUtils.EVENT_CODE_TODO+todo.getId()),
                                        content,
                                        "",
                                        "",
                                        CalendarContract.Events.STATUS_CONFIRMED,
                                        startTime,
                                        endTime,
                                        timeBefore,
                                        hasAlarm,
                                        false);
                            }
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            return false;
                        }
                    }
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // This also closes a dialog left by an earlier loadAllSchedule call with
                // showProgress set to true.
                if(showProgress){
                    progress.dismiss();
                }
                if(aBoolean){
                    Logger.v("AddOrUpdate Todo", "Succesfully!");
                }
                else{
                    Logger.v("Add Todo", "Failed!");
                    Toast.makeText(context, "Sinkronisasi todo baru gagal!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        new AddTodo().execute(context);
    }

    public void deleteTodo(final int id){
        class AddTodo extends AsyncTask<Context, Integer, Boolean> {

            public AddTodo(){

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Context... params) {
                if(isSyncPersonalSchedule){
                    deleteCalendarEvent(getIdEventByCode(ScheduleUtils.EVENT_CODE_TODO+id));
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if(showProgress){
                    progress.dismiss();
                }
                if(aBoolean){
                    Logger.v("delete Todo", "Succesfully!");
                }
                else{
                    Logger.v("delete Todo", "Failed!");
                    Toast.makeText(context, "Sinkronisasi todo baru gagal!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        new AddTodo().execute(context);
    }

    /**
     * Wraps deleteAllEvents so any exception becomes false; the outcome is only logged, with no
     * dialog or toast.
     */
    public class DeleteAllEvent extends AsyncTask<Context, Integer, Boolean> {

        public DeleteAllEvent(){

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Context... params) {
            try{
                deleteAllEvents();
            }
            catch(Exception e){
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if(aBoolean){
                Logger.v("deleteAllCalendarEvent", "Successfully :)");
            }
            else{
                Logger.v("deleteAllCalendarEvent", "Failed :(");
            }
        }
    }

    /**
     * Rebuilds all tagged events from the lists loadSchedule filled; it must run after
     * onSuccessRequest has set them.
     */
    public class GoogleCalendarSync extends AsyncTask<Context, Integer, Boolean> {

        public GoogleCalendarSync(){

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Context... params) {
            //Delete all event
            deleteAllEvents();

            //STUDY
            if(isSyncStudySchedule){
                if(scheduleStudies!=null){
                    for(Teaching item:scheduleStudies) {
                        // Any exception in any item returns false at once, ending the whole sync.
                        // The tagged events are already deleted, so later items and kinds stay
                        // missing until the next sync.
                        try{
                            //Title
                            String title = item.getType();
                            //Description
                            String description = item.getStudentGroup().getSubject().getName();
                            //Location
                            String location = "";
                            // Without a schedule the location stays empty; otherwise it reads as
                            // the university name followed by ", <room id> : <room name>" of the
                            // first schedule only.
                            if(item.getStudentGroup().getSchedules()!=null && item.getStudentGroup().getSchedules().size()>0){
                                location = sessionManager.getProperty("university_name").getValue();
                                location += ", "+item.getStudentGroup().getSchedules().get(0).getRoom().getId() + " : "+ item.getStudentGroup().getSchedules().get(0).getRoom().getName();
                            }

                            // date is the day in epoch milliseconds and the parsed times are
                            // offsets within a day, so DTSTART below is date + startTime.
                            long date = item.getDate();
                            long startTime = timeFormatter.parse(item.getStartTime()).getTime() + DateUtils.GMT7;
                            long endTime = timeFormatter.parse(item.getEndTime()).getTime() + DateUtils.GMT7;

                            Logger.v("Cek->scheduleStudy", date+"|"+startTime+"|"+endTime+"|"+item.getStartTime());

                            int timeBefore = notificationTime;
                            boolean hasAlarm = true;

                            addCalendarEvent(
                                    title,
                                    description,
                                    location,
                                    CalendarContract.Events.STATUS_CONFIRMED,
                                    date + startTime,
                                    date + endTime,
                                    timeBefore,
                                    hasAlarm,
                                    false,
                                    ScheduleUtils.EVENT_CODE_TEACHING + item.getId());
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            //PERSONAL
            if(isSyncPersonalSchedule){
                if(todos!=null){
                    for(Todo item:todos){
                        try{
                            //Title
                            String title = item.getContent();
                            //Description
                            String desciption = "";
                            //Location
                            String location = "";
                            //Date
                            long startTime = item.getDate();
                            long endTime = item.getDate();

                            Logger.v("Cek->todo", startTime+"|"+endTime);

                            int timeBefore = notificationTime;
                            boolean hasAlarm = !item.isFinish();

                            addCalendarEvent(
                                    title,
                                    desciption,
                                    location,
                                    CalendarContract.Events.STATUS_CONFIRMED,
                                    startTime,
                                    endTime,
                                    timeBefore,
                                    hasAlarm,
                                    false,
                                    ScheduleUtils.EVENT_CODE_TODO + item.getId());
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            //PROJECT
            if(isSyncProjectSchedule){
                if(projectExaminations!=null){
                    for(ProjectExamination item:projectExaminations) {
                        try{
                            //Description, the event title is fixed
                            String title = "Tahap : " + item.getProjectStepId();
                            //Location
                            String location = sessionManager.getProperty("university_name").getValue();
                            //Date
                            long date = item.getDate();
                            // Same date-plus-time arithmetic as study events.
                            long startTime = timeFormatter.parse(item.getStartTime()).getTime() + DateUtils.GMT7;
                            long endTime = timeFormatter.parse(item.getEndTime()).getTime() + DateUtils.GMT7;

                            int timeBefore = notificationTime;
                            boolean hasAlarm = true;

                            // Every project event gets the fixed title, and the step text goes
                            // into the description argument.
                            addCalendarEvent(
                                    "Project Examination",
                                    title,
                                    location,
                                    CalendarContract.Events.STATUS_CONFIRMED,
                                    startTime + date,
                                    date + endTime,
                                    timeBefore,
                                    hasAlarm,
                                    false,
                                    ScheduleUtils.EVENT_CODE_PROJECT_EXAM + item.getId());
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            //ACADEMIC
            if(isSyncAcademicSchedule){
                if(academicCalendars!=null){
                    for(AcademicCalendar item:academicCalendars) {
                        try{
                            //Title
                            String title = "";
                            // The title stays empty when the calendar item has no type.
                            if(item.getAcademicCalendarType()!=null){
                                title = item.getAcademicCalendarType().getName();
                            }
                            //Description
                            String desciption = item.getDescription();
                            //Location
                            String location = sessionManager.getProperty("university_name").getValue();
                            //Date
                            long startTime = item.getStartDate() + DateUtils.GMT7;
                            long endTime = item.getEndDate() + DateUtils.GMT7;

                            int timeBefore = notificationTime;
                            boolean hasAlarm = true;

                            addCalendarEvent(
                                    title,
                                    desciption,
                                    location,
                                    CalendarContract.Events.STATUS_CONFIRMED,
                                    startTime,
                                    endTime,
                                    timeBefore,
                                    hasAlarm,
                                    false,
                                    ScheduleUtils.EVENT_CODE_ACADEMIC_CALENDAR + item.getId());
                        }
                        catch(Exception e){
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            // Reached only when every item of every enabled, non-null list was inserted.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Closes the dialog opened by loadAllSchedule on the success path, since
            // afterCallbackRequest leaves it open when the fetch succeeded.
            if(showProgress){
                progress.dismiss();
            }
            if(aBoolean){
                Logger.v("GoogleCalendarSync", "Succesfully!");
            }
            else{
                Logger.v("GoogleCalendarSync", "Failed!");
                Toast.makeText(context, "Sinkronisasi even kalender gagal!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds "studentGroupId-periodEnd-periodStart" from the first menu period entry, but only
     * when the role is lecturer or academic adviser (both reach the lecturer's screens that ask).
     * In every other case, including when an index is missing, the empty defaults give "--".
     */
    public static String getFirstPeriod(){
        String studentGroupId = "";
        String period_start = "";
        String period_end = "";
        try{
            // Reads the MenuPeriode singleton, which must already hold its role and lists; only an
            // IndexOutOfBoundsException is caught below.
            if (MenuPeriode.getInstance().getRole().equalsIgnoreCase(Role.ROLE_LECTURE)
                    || MenuPeriode.getInstance().getRole().equalsIgnoreCase(Role.ROLE_PAKAD)) {
                studentGroupId = MenuPeriode.getInstance().getArraylistID().get(0);
                period_start = MenuPeriode.getInstance().getArraylistName().get(0);
                period_end = MenuPeriode.getInstance().getArraylistYear().get(0);
            }
        }
        catch(IndexOutOfBoundsException e){
            // missing entries keep their empty defaults
        }
        // The end part comes before the start part: id "7", name "A" and year "B" give "7-B-A".
        return studentGroupId + "-" + period_end + "-" + period_start;
    }

}
