/*
 * Exercises three helpers of the list screens on plain Robolectric activities, with no server
 * involved. A PartialRecyclerView subclass records every page number it asks for while a 20-row
 * list is scrolled, which shows that it asks only at the end and only while a next page is known.
 * The university adapter's filter runs through the filter helper, and the matching rows are read
 * back from adapter.pt. IndoCalendarFormat receives instants built by millis and is checked for
 * Indonesian day and month names in several formats.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.adapters.PerguruanTinggiAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.PerguruanTinggi;

/**
 * The helpers the list screens rely on: paging at the end of a list, the university search and
 * the Indonesian date names.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {

    @Test
    public void partialRecyclerViewAsksForTheNextPageAtTheEndUntilThereIsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Twenty rows of 100 px are taller than the screen, so the list starts with its last rows
        // out of sight and must be scrolled to reach the end.
        recyclerView.setAdapter(new RowsAdapter(20));
        activity.setContentView(recyclerView);
        final List<Integer> asked = new ArrayList<>();
        // loadMore only records the requested page instead of fetching it, so the asked list is
        // the pager's whole observable output.
        PartialRecyclerView pager = new PartialRecyclerView(recyclerView, layoutManager) {
            @Override
            public void loadMore(boolean isLoading, int current_page) {
                asked.add(current_page);
            }
        };
        // Idling the main looper lets the RecyclerView lay out its first rows before any scroll
        // check runs.
        shadowOf(Looper.getMainLooper()).idle();

        // page 1 came back naming page 2, but the list is still at its top
        pager.setNextPage(2);
        // A next page of 2 is known but the last row is not visible, so onScroll must not ask for
        // anything.
        pager.onScroll();
        assertEquals(0, asked.size());

        // Jumping to row 19 makes the last row visible. After the looper idles, the pager has
        // asked exactly once for page 2 and has taken 2 as its current page.
        recyclerView.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), asked);
        assertEquals(2, pager.getCurrent_page());

        // page 2 says there is no next page: no more requests
        pager.setNextPage(0);
        // With next page 0, neither a direct onScroll nor a further scroll at the end may add a
        // request, so the asked list stays [2].
        pager.onScroll();
        recyclerView.scrollBy(0, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), asked);

        // reset puts the current page back to 1, the page a fresh list starts from.
        pager.reset();
        assertEquals(1, pager.getCurrent_page());
    }

    @Test
    public void customFilterNarrowsTheUniversityListByTypedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PerguruanTinggi> universities = new ArrayList<>();
        universities.add(university("Politeknik Negeri Contoh"));
        universities.add(university("Universitas Swasta Mandiri"));
        universities.add(university("Universitas Negeri Pesisir"));
        PerguruanTinggiAdapter adapter = new PerguruanTinggiAdapter(activity, universities);

        // Matching ignores case and keeps the original order. "negeri" keeps the two names
        // containing "Negeri", and "MANDIRI" keeps one.
        filter(adapter, "negeri");
        assertEquals(2, adapter.getItemCount());
        assertEquals("Politeknik Negeri Contoh", adapter.pt.get(0).getName());
        assertEquals("Universitas Negeri Pesisir", adapter.pt.get(1).getName());

        filter(adapter, "MANDIRI");
        assertEquals(1, adapter.getItemCount());
        assertEquals("Universitas Swasta Mandiri", adapter.pt.get(0).getName());

        // An empty query brings back all three universities.
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void indoCalendarFormatGivesIndonesianDayAndMonthNames() {
        // Index 0 is Sunday, which lines up with Calendar's DAY_OF_WEEK numbering (SUNDAY is 1)
        // minus one.
        assertEquals(Arrays.asList("Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"),
                Arrays.asList(IndoCalendarFormat.days));

        long monday = millis(2015, Calendar.JANUARY, 12);
        assertEquals("Senin", IndoCalendarFormat.getDayName(monday));
        assertEquals("Senin, 12 Januari 2015", IndoCalendarFormat.getFullDate(monday));

        long saturday = millis(2019, Calendar.AUGUST, 17);
        assertEquals("Sabtu, 17 Agustus 2019", IndoCalendarFormat.getFullDate(saturday));
        assertEquals(17, IndoCalendarFormat.getDayOfMonth(saturday));
        assertEquals("Agu", IndoCalendarFormat.getMonthShortName(saturday));
        // The short form has a three-letter day name followed by a two-digit day, a two-digit
        // month number and a four-digit year, separated by slashes.
        assertEquals("Sab, 17/08/2019", IndoCalendarFormat.getFullDateShortDayMonthNumber(saturday));

        assertEquals("Rabu, 25 Desember 2024", IndoCalendarFormat.getFullDate(millis(2024, Calendar.DECEMBER, 25)));
    }

    private static void filter(PerguruanTinggiAdapter adapter, String text) {
        // The filter publishes its results asynchronously. The flag set by the listener marks the
        // point at which the adapter holds the new rows.
        final AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done.set(true);
            }
        });
        MainLooperWait.until(done::get);
        // Fails the test if the wait returned without the listener ever having fired.
        assertTrue(done.get());
    }

    private static PerguruanTinggi university(String name) {
        PerguruanTinggi university = new PerguruanTinggi();
        university.setName(name);
        // The URL is derived from the name's hash, so each of the three entries gets a different
        // one.
        university.setUrl("http://127.0.0.1/" + name.hashCode());
        return university;
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, milliseconds included, before set fills only the date and
        // time. The instant therefore depends only on the arguments and the default time zone.
        calendar.clear();
        // A mid-morning hour keeps the instant well inside the given calendar day.
        calendar.set(year, month, day, 10, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Rows 100 px high, so only some of 20 rows fit on the screen. */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // The fixed height of 100 px is what makes 20 rows overflow the screen. MATCH_PARENT
            // makes each row fill the list's width.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
