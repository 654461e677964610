/*
 * Exercises the finance screens of MainActivity under Robolectric. It checks what the bill,
 * payment, virtual-account and payment-history tabs show, and how the rows of server.store()
 * change after a payment. Each test signs in through Sessions, and a parent first ticks a child
 * with chooseChild. The test then waits in finance until MainActivity reports isPayVA, opens the
 * finance drawer entry and reaches a tab of TLFinanceFragment. Views are found and tapped by their
 * shown text. Every step waits on the main looper with MainLooperWait, because the app's requests
 * answer asynchronously. Some tests edit store rows before signing in so the screens load the
 * changed data, and some hold the store's monitor so that a server answer is held back until a
 * chosen screen event has happened.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.dialog;
import static id.co.ralrovan.cloudacademic.politap.Screens.drawerEntry;
import static id.co.ralrovan.cloudacademic.politap.Screens.shown;
import static id.co.ralrovan.cloudacademic.politap.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.BillChooseFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.BillFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.PaymentFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.VirtualAccountFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLFinanceFragment;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Finance jobs 39-43 (drawer Keuangan): bills, paying by virtual account or from the deposit,
 * active virtual accounts, payment history; as a student and as a parent for the chosen child.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceJobsTest extends StandInServerTest {

    /**
     * Every wait and assertion in this class matches substrings of this text, so labels and values
     * are checked with their exact spacing and line breaks, such as the double space between a
     * bill's name and its period.
     */
    static String text(View root) {
        return Screens.visibleText(root);
    }

    /** The alert shown last, once it shows {@code text}. */
    static AlertDialog alert(String text) {
        // All three conditions are re-read on each poll. The latest alert may still be an earlier
        // one, so only a showing alert whose window text contains the expected words ends the
        // wait; an alert whose text never matches makes the wait fail.
        MainLooperWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(text));
        // The latest alert is fetched again after the wait, because the matched one was only seen
        // inside the lambda.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** On the parent's StudentForParentFragment, ticks the row of the child {@code name}. */
    static void chooseChild(MainActivity main, String name) {
        // The list of children loads after sign-in, so the name is waited for before the lookup
        // below.
        MainLooperWait.until(() -> Screens.find(main.getWindow().getDecorView(), name) != null);
        View row = Screens.find(main.getWindow().getDecorView(), name);
        // Climbs from the view holding the name through its ancestors until one contains the
        // cbUser checkbox, which is taken as the child's row. The name must sit inside such a row,
        // or the climb runs off the top of the hierarchy and fails.
        while (row.findViewById(R.id.cbUser) == null) {
            row = (View) row.getParent();
        }
        Screens.tap(row.findViewById(R.id.cbUser));
    }

    /** Signs in, lets MainActivity learn the payment methods, opens drawer Keuangan. */
    static MainActivity finance(MainActivity main) {
        // Blocks until main.isPayVA() is true, so every tab opened afterwards starts with that
        // flag already set; a sign-in where it never turns true makes the wait fail.
        MainLooperWait.until(main::isPayVA);
        drawerEntry(main, main.getString(R.string.nav_finances));
        // The drawer swaps fragments asynchronously, and the tab lookups in the tests need
        // TLFinanceFragment to be the shown fragment first.
        MainLooperWait.until(() -> shown(main) instanceof TLFinanceFragment);
        return main;
    }

    /**
     * The "Bayar Tagihan" tab once the payable bills and the deposit's payment choices show: the
     * bills' answer asks for the deposit, whose answer replaces the two provisional choices.
     */
    private static BillChooseFragment payTab(MainActivity main, String bill) {
        BillChooseFragment choose = tab(main, main.getString(R.string.tab_finance_bill_payment), BillChooseFragment.class);
        Spinner method = choose.getView().findViewById(R.id.spPilihanPembayaran);
        MainLooperWait.until(() -> text(choose.getView()).contains(bill));
        // Order matters here. The bills must show first, then all requests must end so the
        // deposit's answer has arrived, and only then is a spinner count of two the final one. In
        // the tests, position 0 is Deposit and position 1 is Virtual Account.
        MainLooperWait.requestsEnded();
        MainLooperWait.until(() -> method.getCount() == 2);
        return choose;
    }

    /**
     * Reads the current balance from the given row. job41 reads it from the same row object before
     * and after paying, so the store is expected to change that object in place.
     */
    private static double deposit(JsonObject student) {
        return student.get("deposit").getAsDouble();
    }

    @Test
    public void job39_aStudentSeesTheirBillsAsStored() throws Exception {
        MainActivity main = finance(Sessions.signIn("2301001", "mhs123", "Mahasiswa"));
        BillFragment bills = tab(main, main.getString(R.string.tab_finance_bill), BillFragment.class);
        // The practicum bill is waited for before the screenshot and before the single read of the
        // text below.
        MainLooperWait.until(() -> text(bills.getView()).contains("Biaya Praktikum  Ganjil 2025/2026"));
        Screens.save(main, "job39-bills");

        String shown = text(bills.getView());
        // The bill's title must be followed directly by a line break and the Jumlah Tagihan label,
        // so the amount label sits right under the title.
        assertTrue(shown, shown.contains("SPP Semester  Ganjil 2025/2026\nJumlah Tagihan"));
        assertTrue(shown, shown.contains("Jumlah Potongan"));
        assertTrue(shown, shown.contains("Deadline"));
        assertTrue(shown, shown.contains("Denda Perpustakaan  Ganjil 2025/2026"));
        // No fine label appears on this student's bills, while the parent's view of the child in
        // the next test waits for exactly that label.
        assertFalse(shown, shown.contains("Jumlah Denda"));
    }

    @Test
    public void job39_aParentSeesTheChosenChildsBills() {
        MainActivity main = Sessions.signIn("hendra", "ortu123", "Orang Tua");
        // The child must be ticked on the parent's start screen before finance opens, since the
        // bills shown belong to the chosen child.
        chooseChild(main, "Siti Rahmawati");
        finance(main);
        BillFragment bills = tab(main, main.getString(R.string.tab_finance_bill), BillFragment.class);
        MainLooperWait.until(() -> text(bills.getView()).contains("Jumlah Denda"));

        String shown = text(bills.getView());
        assertTrue(shown, shown.contains("SPP Semester  Ganjil 2025/2026"));
        // The practicum bill is shown for student 2301001 in the first test but must not appear
        // here, so the list holds only the chosen child's bills.
        assertFalse(shown, shown.contains("Biaya Praktikum"));
    }

    @Test
    public void job40_aStudentPaysTwoBillsByVirtualAccount() throws Exception {
        MainActivity main = finance(Sessions.signIn("2301001", "mhs123", "Mahasiswa"));
        BillChooseFragment choose = payTab(main, "Biaya Praktikum");
        Spinner method = choose.getView().findViewById(R.id.spPilihanPembayaran);
        // Position 1 selects the virtual account, as the next assertion confirms.
        method.setSelection(1);
        assertEquals("Virtual Account", method.getSelectedItem());

        // Paying with no bill ticked is refused by an alert, which is dismissed so the bill rows
        // can be tapped again.
        Screens.tap(Screens.find(choose.getView(), "Bayar"));
        alert("Harap pilih tagihan yang akan dibayarkan.").dismiss();
        // The table size before paying marks where the new virtual account will go: exactly one
        // row is expected to be appended at this index.
        int before = server.store().table("virtualAccounts").size();

        Screens.tap(Screens.find(choose.getView(), "SPP Semester  Ganjil 2025/2026"));
        Screens.tap(Screens.find(choose.getView(), "Biaya Praktikum  Ganjil 2025/2026"));
        Screens.tap(Screens.find(choose.getView(), "Bayar"));
        Dialog methods = dialog(main.getSupportFragmentManager(), "PaymentMethodDialog");
        // The bank rows of the method dialog load asynchronously, so the bank name is waited for
        // before it is tapped.
        MainLooperWait.until(() -> Screens.find(methods.getWindow().getDecorView(), "Bank Nusantara") != null);
        Screens.tap(Screens.find(methods.getWindow().getDecorView(), "Bank Nusantara"));

        AlertDialog result = alert("berhasil dibuat");
        assertEquals(before + 1, server.store().table("virtualAccounts").size());
        JsonObject va = server.store().table("virtualAccounts").get(before);
        // SPP 4.500.000 less its 450.000 discount, practicum 750.000, Bank Nusantara's fee 4.000
        assertEquals(4_804_000, va.get("vaAmount").getAsDouble(), 0.001);
        // Compared as JSON text, so both ids and their order must match.
        assertEquals("[\"TG0003\",\"TG0004\"]", va.get("billIds").toString());
        String number = va.get("virtualAccount").getAsString();
        // The success alert must show the same number that the store holds for the new row.
        assertTrue(text(result.getWindow().getDecorView()).contains(number));
        // The current adapter is kept so that the reload after closing the alert can be recognised
        // by a new adapter instance.
        Object choices = method.getAdapter();
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // closing the dialog reloads the bills and then the deposit's payment choices
        MainLooperWait.until(() -> !methods.isShowing() && method.getAdapter() != choices);

        // Opening the finance entry again returns to its tabs, and the virtual account tab is then
        // reached by its title.
        drawerEntry(main, main.getString(R.string.nav_finances));
        VirtualAccountFragment vas = tab(main, "Virtual Account", VirtualAccountFragment.class);
        MainLooperWait.until(() -> text(vas.getView()).contains(number));
        Screens.save(main, "job40-va");
        assertTrue(text(vas.getView()).contains("Bank Nusantara"));
    }

    @Test
    public void job40_aServerErrorOnThePaymentMethodsClosesTheirDialog() throws Exception {
        MainActivity main = finance(Sessions.signIn("2301001", "mhs123", "Mahasiswa"));
        BillChooseFragment choose = payTab(main, "Biaya Praktikum");
        ((Spinner) choose.getView().findViewById(R.id.spPilihanPembayaran)).setSelection(1);
        Screens.tap(Screens.find(choose.getView(), "SPP Semester  Ganjil 2025/2026"));
        FragmentManager fm = main.getSupportFragmentManager();
        // While this thread holds the store's monitor, the tap starts the screen's requests, but
        // their answers are held back until the block ends.
        synchronized (server.store()) {
            Screens.tap(Screens.find(choose.getView(), "Bayar"));
        }
        // the screen's own list of methods has come back, not yet read; then a row the server
        // cannot read makes the dialog's list end in a server error (code 1)
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Spins until no task of AsyncTask's shared pool is running, so the requests the tap
        // started have finished before the table is changed.
        while (pool.getActiveCount() > 0) {
            Thread.sleep(10);
        }
        ((List) server.store().table("switchingBanks")).add("rusak");
        synchronized (server.store()) {
            // Holding the monitor again keeps that request from being answered until the dialog
            // has been added under its tag.
            MainLooperWait.until(() -> fm.findFragmentByTag("PaymentMethodDialog") != null);
        }
        // Once the monitor is released the request fails and the dialog must be removed; if it
        // stays, the wait fails.
        MainLooperWait.until(() -> fm.findFragmentByTag("PaymentMethodDialog") == null);
    }

    @Test
    public void job40_aParentIsToldTheChildsBillHasAnActiveVirtualAccount() throws Exception {
        MainActivity main = Sessions.signIn("hendra", "ortu123", "Orang Tua");
        chooseChild(main, "Siti Rahmawati");
        finance(main);
        BillChooseFragment choose = tab(main, main.getString(R.string.tab_finance_bill_payment), BillChooseFragment.class);
        Spinner method = choose.getView().findViewById(R.id.spPilihanPembayaran);
        // Siti has no deposit: only the virtual account is offered
        MainLooperWait.until(() -> text(choose.getView()).contains("SPP Semester") && "Virtual Account".equals(method.getSelectedItem()));
        // Exactly one choice is offered.
        assertEquals(1, method.getCount());

        Screens.tap(Screens.find(choose.getView(), "SPP Semester  Ganjil 2025/2026"));
        Screens.tap(Screens.find(choose.getView(), "Bayar"));
        Dialog methods = dialog(main.getSupportFragmentManager(), "PaymentMethodDialog");
        MainLooperWait.until(() -> Screens.find(methods.getWindow().getDecorView(), "Bank Sejahtera") != null);
        Screens.tap(Screens.find(methods.getWindow().getDecorView(), "Bank Sejahtera"));

        // The bank pick is refused with a Gagal alert, because the child already has an active
        // virtual account, whose number the alert names.
        AlertDialog result = alert("Gagal");
        assertTrue(text(result.getWindow().getDecorView()).contains("sudah memiliki Virtual Account aktif 88082301002"));
        // The store still holds its single virtual account, so the refused request added none.
        assertEquals(1, server.store().table("virtualAccounts").size());
    }

    @Test
    public void job41_aStudentPaysABillFromTheDepositButNotMoreThanIt() throws Exception {
        // a bill of ten million or more: its amount is written out in plain digits
        server.store().find("bills", "idtagihan", "TG0004").addProperty("amount", 12_500_000);
        // With the deposit at 13.000.000, the 12.500.000 practicum bill alone fits, but the two
        // bills together do not.
        server.store().find("students", "id", "2301001").addProperty("deposit", 13_000_000);
        MainActivity main = finance(Sessions.signIn("2301001", "mhs123", "Mahasiswa"));
        BillChooseFragment choose = payTab(main, "Biaya Praktikum");
        Screens.tap(Screens.find(choose.getView(), "SPP Semester  Ganjil 2025/2026"));
        Screens.tap(Screens.find(choose.getView(), "Biaya Praktikum  Ganjil 2025/2026"));
        Spinner method = choose.getView().findViewById(R.id.spPilihanPembayaran);
        // With a deposit available, Deposit is selected without any selection being made.
        assertEquals("Deposit", method.getSelectedItem());
        Screens.tap(Screens.find(choose.getView(), "Bayar"));
        Dialog pay = dialog(main.getSupportFragmentManager(), "PaymentDepositDialog");
        View payView = pay.getWindow().getDecorView();
        // The deposit dialog lists the ticked bills once its data arrives.
        MainLooperWait.until(() -> text(payView).contains("Biaya Praktikum"));

        // both bills in full are more than the deposit of 13.000.000
        Screens.tap(Screens.find(payView, "Bayar"));
        // Even before the SPP discount, 4.500.000 + 12.500.000 = 17.000.000 exceeds 13.000.000, so
        // the payment is refused.
        alert("Total bayar harus lebih besar atau sama dengan total tagihan.").dismiss();
        JsonObject andi = server.store().find("students", "id", "2301001");
        // The refused payment leaves the balance untouched.
        assertEquals(13_000_000, deposit(andi), 0.001);

        // untick the SPP row: only the practicum bill is paid
        RecyclerView rows = payView.findViewById(R.id.rvMain);
        // The dialog opens with both chosen bills ticked; unticking row 0 leaves only the
        // practicum bill.
        Screens.tap(rows.getChildAt(0).findViewById(R.id.ckTagihan));
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.ckTagihan)).isChecked());
        Screens.save(pay, "job41-deposit");
        Screens.tap(Screens.find(payView, "Bayar"));
        AlertDialog result = alert("Pembayaran dari deposit berhasil");
        // 13.000.000 − 12.500.000 leaves 500.000 on the deposit.
        assertEquals(500_000, deposit(andi), 0.001);
        assertEquals(12_500_000, server.store().find("bills", "idtagihan", "TG0004").get("payAmount").getAsDouble(), 0.001);
        // The unticked SPP bill stays unpaid.
        assertEquals(0, server.store().find("bills", "idtagihan", "TG0003").get("payAmount").getAsDouble(), 0.001);

        Object choices = method.getAdapter();
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Four conditions are needed because the reload comes in steps: the dialog closes, the
        // bills reload without the paid one, the new balance shows, and the deposit's answer
        // replaces the spinner's adapter.
        MainLooperWait.until(() -> !pay.isShowing() && !text(choose.getView()).contains("Biaya Praktikum")
                && text(choose.getView()).contains("500") && method.getAdapter() != choices);
        Screens.save(main, "job41-after");

        // the paid bill is no longer ticked: the SPP bill alone goes to a virtual account
        method.setSelection(1);
        Screens.tap(Screens.find(choose.getView(), "SPP Semester  Ganjil 2025/2026"));
        Screens.tap(Screens.find(choose.getView(), "Bayar"));
        Dialog methods = dialog(main.getSupportFragmentManager(), "PaymentMethodDialog");
        MainLooperWait.until(() -> Screens.find(methods.getWindow().getDecorView(), "Bank Nusantara") != null);
        Screens.tap(Screens.find(methods.getWindow().getDecorView(), "Bank Nusantara"));
        alert("berhasil dibuat");
        List<JsonObject> vas = server.store().table("virtualAccounts");
        // Only the newest row is checked: it covers the SPP bill alone, so the paid practicum bill
        // was not carried over.
        assertEquals("[\"TG0003\"]", vas.get(vas.size() - 1).get("billIds").toString());
    }

    @Test
    public void job41_aBillWithoutAPeriodIsShownAndPaidFromTheDeposit() throws Exception {
        // With its periodId removed, the practicum bill shows with "-" in place of its period.
        server.store().find("bills", "idtagihan", "TG0004").remove("periodId");
        MainActivity main = finance(Sessions.signIn("2301001", "mhs123", "Mahasiswa"));
        BillFragment bills = tab(main, main.getString(R.string.tab_finance_bill), BillFragment.class);
        // The label is checked on the bills tab first, so it is verified where bills are listed
        // and not only where they are paid.
        MainLooperWait.until(() -> Screens.find(bills.getView(), "Biaya Praktikum  -") != null);
        BillChooseFragment choose = payTab(main, "Biaya Praktikum  -");
        Screens.tap(Screens.find(choose.getView(), "Biaya Praktikum  -"));
        // Deposit is the default choice here, so Bayar opens the deposit dialog.
        Screens.tap(Screens.find(choose.getView(), "Bayar"));
        View payView = dialog(main.getSupportFragmentManager(), "PaymentDepositDialog").getWindow().getDecorView();
        MainLooperWait.until(() -> Screens.find(payView, "Biaya Praktikum  -") != null);
        Screens.tap(Screens.find(payView, "Bayar"));
        alert("Pembayaran dari deposit berhasil");
        // Paid in full: 750.000, the same practicum amount counted in job40's virtual account
        // total.
        assertEquals(750_000, server.store().find("bills", "idtagihan", "TG0004").get("payAmount").getAsDouble(), 0.001);
    }

    @Test
    public void job42_aStudentSeesTheActiveVirtualAccountAndHowToPay() throws Exception {
        MainActivity main = finance(Sessions.signIn("2301002", "mhs123", "Mahasiswa"));
        VirtualAccountFragment vas = tab(main, "Virtual Account", VirtualAccountFragment.class);
        // This student already holds an active virtual account, whose number the list must show.
        MainLooperWait.until(() -> text(vas.getView()).contains("88082301002"));
        assertTrue(text(vas.getView()).contains("Bank Nusantara"));

        // The fab opens the dialog that explains how to pay.
        Screens.tap(vas.getView().findViewById(R.id.fab));
        Dialog help = dialog(vas.getFragmentManager(), "PaymentInformationDialog");
        RecyclerView ways = help.findViewById(R.id.rvSubPayment);
        // The adapter is set once the server's answer arrives, and it holds three ways to pay.
        MainLooperWait.until(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 3);
        Screens.save(help, "job42-help");
        // each way to pay is the server's HTML in a WebView
        WebView atm = ways.getChildAt(0).findViewById(R.id.tvPost);
        // The HTML cannot be read as view text, so the check uses the shadow's record of the last
        // loadDataWithBaseURL call on the first row's WebView.
        assertTrue(shadowOf(atm).getLastLoadDataWithBaseURL().data.contains("Transfer ke Virtual Account"));
    }

    @Test
    public void job43_aStudentSeesAPaymentsBreakdown() throws Exception {
        MainActivity main = finance(Sessions.signIn("2301003", "mhs123", "Mahasiswa"));
        PaymentFragment payments = tab(main, main.getString(R.string.tab_finance_payment), PaymentFragment.class);
        // The payment list loads asynchronously, and the payment is found by its number.
        MainLooperWait.until(() -> text(payments.getView()).contains("PB2025090004"));

        Screens.tap(Screens.find(payments.getView(), "PB2025090004"));
        Dialog detail = dialog(payments.getFragmentManager(), "DetailPaymentDialog");
        // The breakdown arrives after the dialog opens, so a bill row inside it is waited for.
        MainLooperWait.until(() -> text(detail.getWindow().getDecorView()).contains("Biaya Praktikum  Ganjil 2025/2026"));
        Screens.save(detail, "job43-detail");
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("PB2025090004"));
        assertTrue(shown, shown.contains("SPP Semester  Ganjil 2025/2026"));
    }

    @Test
    public void job43_leavingBeforeAPaymentsBreakdownArrivesShowsNoDialog() throws Exception {
        MainActivity main = finance(Sessions.signIn("2301003", "mhs123", "Mahasiswa"));
        PaymentFragment payments = tab(main, main.getString(R.string.tab_finance_payment), PaymentFragment.class);
        MainLooperWait.until(() -> text(payments.getView()).contains("PB2025090004"));
        // The list's requests are ended first, so the only request started inside the block below
        // is the breakdown's.
        MainLooperWait.requestsEnded();
        // the breakdown's answer waits until the payments' screen has been left
        synchronized (server.store()) {
            Screens.tap(Screens.find(payments.getView(), "PB2025090004"));
            // The user leaves for the dashboard while the breakdown's answer is still held back.
            drawerEntry(main, main.getString(R.string.nav_dashboard));
        }
        // After the monitor is released, the breakdown's answer arrives with the payment screen
        // already gone.
        MainLooperWait.requestsEnded();
        // The late answer must not add a detail dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DetailPaymentDialog"));
    }
}
