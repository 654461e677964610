/*
 * Part of the stand-in for the academic server (stubs/server): bills, payments, payment methods,
 * virtual accounts and payment from the deposit.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.arr;
import static standin.Store.b;
import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.obj;
import static standin.Store.put;
import static standin.Store.s;

/** Handlers of BillingInfoRepository. A bill is paid ("status" "1") once payAmount covers amount + penalty − discountAmount. */
final class FinanceApi {

    private FinanceApi() {
    }

    static void register(StandInServer.Routes r) {
        r.auth("finance/bill", FinanceApi::bills);
        r.auth("finance/payment", FinanceApi::payments);
        r.auth("finance/paymentDetail", FinanceApi::paymentDetails);
        r.auth("finance/getMethod", FinanceApi::methods);
        r.auth("finance/getVaAktif", FinanceApi::activeVas);
        r.auth("finance/getInformation", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : c.store.table("paymentInformation")) {
                out.add(obj("information", s(p, "information"), "method_id", s(p, "method_id"), "method_name", s(p, "method_name")));
            }
            c.ok(out);
        });
        r.auth("finance/generateVA", FinanceApi::generateOrCancelVa);
        r.auth("finance/cekPaymentMethod", c -> c.ok(obj("payH2H", b(c.store.settings(), "payH2H"), "payVA", b(c.store.settings(), "payVA"))));
        r.auth("finance/deposit", c -> c.ok(obj("deposit", (long) d(c.student(c.seg(0)), "deposit"))));
        r.auth("finance/payment-with-deposit", FinanceApi::payWithDeposit);
    }

    static double due(JsonObject bill) {
        return d(bill, "amount") + d(bill, "penalty") - d(bill, "discountAmount");
    }

    static boolean paid(JsonObject bill) {
        return d(bill, "payAmount") >= due(bill) - 0.005;
    }

    /** Not cancelled and not yet paid. */
    static boolean payable(JsonObject bill) {
        return !"1".equals(s(bill, "isbatal")) && !paid(bill);
    }

    private static JsonObject billType(Call c, String id) {
        JsonObject t = c.store.find("billTypes", "id", id);
        if (t == null) return null;
        return obj("id", s(t, "id"), "name", s(t, "name"), "billTypeGroup", Views.named(c.store, "billTypeGroups", s(t, "groupId")));
    }

    private static JsonObject bill(Call c, JsonObject b) {
        return obj("idtagihan", s(b, "idtagihan"), "amount", d(b, "amount"), "billTo", i(b, "billTo"),
                "billType", billType(c, s(b, "billTypeId")), "period", Views.period(c.store, s(b, "periodId")),
                "status", paid(b) ? "1" : "0", "isbatal", "1".equals(s(b, "isbatal")) ? "1" : "0",
                "penalty", d(b, "penalty"), "discount", d(b, "discount"), "discountAmount", d(b, "discountAmount"),
                "payAmount", d(b, "payAmount"), "deadline", l(b, "deadline"));
    }

    private static List<JsonObject> billsOf(Call c, JsonObject st) {
        List<JsonObject> rows = c.store.where("bills", "studentId", s(st, "id"));
        rows.sort(Comparator.comparingLong((JsonObject b) -> l(b, "deadline")).reversed());
        return rows;
    }

    /** finance/bill/{nim}: isPayOf "true" = only payable bills, else all. */
    private static void bills(Call c) {
        JsonObject st = c.student(c.seg(0));
        boolean payableOnly = "true".equalsIgnoreCase(c.pe("isPayOf"));
        JsonArray out = new JsonArray();
        for (JsonObject b : billsOf(c, st)) if (!payableOnly || payable(b)) out.add(bill(c, b));
        c.ok(out);
    }

    private static JsonObject detail(Call c, JsonObject p, JsonObject dt) {
        JsonObject b = c.store.find("bills", "idtagihan", s(dt, "idtagihan"));
        JsonObject type = b == null ? null : c.store.find("billTypes", "id", s(b, "billTypeId"));
        JsonObject period = b == null ? null : Views.period(c.store, s(b, "periodId"));
        String periodName = period == null ? null : s(period, "name");
        return obj("id", i(dt, "id"), "amount", d(dt, "amount"), "forfeit", b == null ? 0 : d(b, "penalty"), "instalmentTo", i(dt, "cicilanke"),
                "date", l(p, "date"), "cicilanke", s(dt, "cicilanke") == null ? "0" : s(dt, "cicilanke"),
                "islunas", s(dt, "islunas") == null ? "0" : s(dt, "islunas"), "idjenisakun", null,
                "billTypeId", b == null ? "LAIN" : s(b, "billTypeId"), "isBatal", b == null ? "0" : s(b, "isbatal"),
                "billType", type == null ? "Lainnya" : s(type, "name"), "period", periodName, "namaperiode", periodName,
                "denda", b == null ? 0 : d(b, "penalty"), "potongan", b == null ? 0 : d(b, "discountAmount"),
                "idtagihan", b == null ? 0 : Integer.parseInt(s(b, "idtagihan").replaceAll("\\D", "0")),
                "payAmount", d(dt, "amount"), "penalty", b == null ? 0 : d(b, "penalty"),
                "discountAmount", b == null ? 0 : d(b, "discountAmount"), "discount", b == null ? 0 : d(b, "discount"));
    }

    private static JsonObject payment(Call c, JsonObject p) {
        JsonArray details = new JsonArray();
        double total = 0;
        for (JsonElement e : arr(p, "details")) {
            details.add(detail(c, p, e.getAsJsonObject()));
            total += d(e.getAsJsonObject(), "amount");
        }
        return obj("id", i(p, "id"), "amountPay", total, "amountMoney", total, "paymentCode", s(p, "paymentCode"), "date", l(p, "date"),
                "h2h", b(p, "h2h"), "referenceId", s(p, "referenceId"), "reconciliation", true, "canceled", false,
                "paymentDetails", details, "idtagihan", 0);
    }

    private static void payments(Call c) {
        JsonObject st = c.student(c.seg(0));
        List<JsonObject> rows = c.store.where("payments", "studentId", s(st, "id"));
        rows.sort(Comparator.comparingLong((JsonObject p) -> l(p, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : rows) out.add(payment(c, p));
        c.ok(out);
    }

    /** finance/paymentDetail/{nim} with transId = the payment's id. */
    private static void paymentDetails(Call c) {
        JsonObject st = c.student(c.seg(0));
        JsonObject p = c.store.find("payments", "id", c.pe("transId"));
        if (p == null || !s(p, "studentId").equals(s(st, "id"))) throw c.notFound("Pembayaran tidak ditemukan.");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(p, "details")) out.add(detail(c, p, e.getAsJsonObject()));
        c.ok(out);
    }

    private static JsonObject bank(Call c, String id) {
        JsonObject b = c.store.find("banks", "id", id);
        return b == null ? null : obj("id", s(b, "id"), "name", s(b, "name"), "logo", Views.abs(c, s(b, "logo")));
    }

    private static JsonObject switching(Call c, String id) {
        JsonObject sw = c.store.find("switchings", "id", id);
        return sw == null ? null : obj("id", s(sw, "id"), "jenis", s(sw, "jenis"), "switchingName", s(sw, "switchingName"), "isdefault", b(sw, "isdefault"));
    }

    private static void methods(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject sb : c.store.table("switchingBanks")) {
            out.add(obj("switchingId", s(sb, "switchingId"), "adminAmount", d(sb, "adminAmount"), "bankId", s(sb, "bankId"),
                    "switching", switching(c, s(sb, "switchingId")), "channelId", s(sb, "channelId"), "bank", bank(c, s(sb, "bankId")),
                    "channelType", s(sb, "channelType")));
        }
        c.ok(out);
    }

    private static JsonObject va(Call c, JsonObject v) {
        return obj("switchingId", s(v, "switchingId"), "bankId", s(v, "bankId"), "id", s(v, "id"), "groupId", s(v, "groupId"),
                "virtualAccount", s(v, "virtualAccount"), "dateVa", l(v, "dateVa"), "expiredDate", l(v, "expiredDate"),
                "vaAmount", d(v, "vaAmount"), "status", s(v, "status"), "registerId", s(v, "registerId"), "studentId", s(v, "studentId"),
                "switching", switching(c, s(v, "switchingId")), "bank", bank(c, s(v, "bankId")));
    }

    private static boolean vaActive(JsonObject v) {
        return "1".equals(s(v, "status")) && (l(v, "expiredDate") <= 0 || l(v, "expiredDate") > System.currentTimeMillis());
    }

    /** Active virtual accounts of the caller (a parent: their children). */
    private static void activeVas(Call c) {
        List<String> nims = new ArrayList<>();
        if (c.isParent()) nims.addAll(Store.strings(c.myParent(), "childIds"));
        else nims.add(s(c.student(""), "id"));
        JsonArray out = new JsonArray();
        for (JsonObject v : c.store.table("virtualAccounts")) if (nims.contains(s(v, "studentId")) && vaActive(v)) out.add(va(c, v));
        c.ok(out);
    }

    /** finance/generateVA/{nim|null}: tagihan (ids) + switchingbank "switchingId/bankId" makes a VA; idva cancels one. */
    private static void generateOrCancelVa(Call c) {
        if (c.has("idva")) {
            JsonObject v = c.store.find("virtualAccounts", "id", c.pe("idva"));
            if (v == null) throw c.notFound("Virtual Account tidak ditemukan.");
            c.student(s(v, "studentId"));
            put(v, "status", "0");
            c.ok(obj("id", s(v, "id"), "status", "0"), "Virtual Account " + s(v, "virtualAccount") + " dibatalkan.");
            return;
        }
        JsonObject st = c.student(c.seg(0));
        c.require("tagihan", "Pilih tagihan yang akan dibayar.", "switchingbank", "Pilih bank pembayaran.");
        String[] sb = c.pe("switchingbank").split("/");
        JsonObject method = null;
        for (JsonObject m : c.store.table("switchingBanks")) {
            if (sb.length == 2 && sb[0].equals(s(m, "switchingId")) && sb[1].equals(s(m, "bankId"))) method = m;
        }
        if (method == null) throw c.invalid("switchingbank", "Metode pembayaran tidak dikenal.");
        double total = 0;
        JsonArray ids = new JsonArray();
        for (String id : Call.csv(c.pe("tagihan"))) {
            JsonObject b = c.store.find("bills", "idtagihan", id);
            if (b == null || !s(b, "studentId").equals(s(st, "id"))) throw c.fail("Tagihan " + id + " tidak ditemukan.");
            if (!payable(b)) throw c.fail("Tagihan " + id + " sudah lunas atau dibatalkan.");
            total += due(b) - d(b, "payAmount");
            ids.add(id);
        }
        for (JsonObject v : c.store.table("virtualAccounts")) {
            if (s(v, "studentId").equals(s(st, "id")) && vaActive(v)) {
                for (JsonElement id : arr(v, "billIds")) {
                    if (Store.contains(ids, id.getAsString())) throw c.fail("Tagihan " + id.getAsString() + " sudah memiliki Virtual Account aktif " + s(v, "virtualAccount") + ".");
                }
            }
        }
        total += d(method, "adminAmount");
        JsonObject bank = c.store.find("banks", "id", s(method, "bankId"));
        int n = c.store.table("virtualAccounts").size() + 1;
        String number = s(bank, "prefix") + s(st, "nim") + String.format("%02d", n % 100);
        long now = System.currentTimeMillis();
        JsonObject v = obj("id", String.format("VA%04d", n), "groupId", String.format("G%04d", n), "switchingId", s(method, "switchingId"),
                "bankId", s(method, "bankId"), "virtualAccount", number, "dateVa", now,
                "expiredDate", now + Store.i(c.store.settings(), "vaValidHours") * 3600_000L, "vaAmount", total, "status", "1",
                "registerId", String.format("REG%04d", n), "studentId", s(st, "id"), "billIds", ids);
        c.store.table("virtualAccounts").add(v);
        c.ok(va(c, v), "Virtual Account " + s(bank, "name") + " " + number + " berhasil dibuat. Total pembayaran Rp "
                + String.format("%,.0f", total).replace(',', '.') + ", berlaku " + Store.i(c.store.settings(), "vaValidHours") + " jam.");
    }

    /** tagihan = "[id:amount, id:amount]": pays each bill from the deposit (part payments allowed). */
    private static void payWithDeposit(Call c) {
        JsonObject st = c.student(c.seg(0));
        c.require("tagihan", "Pilih tagihan yang akan dibayar.");
        String raw = c.pe("tagihan").replace("[", "").replace("]", "");
        Map<JsonObject, Double> pay = new LinkedHashMap<>();
        double total = 0;
        for (String item : Call.csv(raw)) {
            String[] kv = item.split(":");
            if (kv.length != 2) throw c.invalid("tagihan", "Format tagihan tidak valid.");
            JsonObject b = c.store.find("bills", "idtagihan", kv[0].trim());
            if (b == null || !s(b, "studentId").equals(s(st, "id"))) throw c.fail("Tagihan " + kv[0].trim() + " tidak ditemukan.");
            if (!payable(b)) throw c.fail("Tagihan " + kv[0].trim() + " sudah lunas atau dibatalkan.");
            double amount;
            try {
                amount = Double.parseDouble(kv[1].trim());
            } catch (NumberFormatException e) {
                throw c.invalid("tagihan", "Nominal tidak valid.");
            }
            if (amount < 0) throw c.invalid("tagihan", "Nominal pembayaran tidak boleh negatif.");
            // the deposit dialog sends a row the user unticked as "id:0": that bill is not paid
            if (amount == 0) continue;
            double rest = due(b) - d(b, "payAmount");
            if (amount > rest + 0.005) throw c.fail("Nominal untuk tagihan " + s(b, "idtagihan") + " melebihi sisa tagihan.");
            pay.put(b, amount);
            total += amount;
        }
        if (pay.isEmpty()) throw c.invalid("tagihan", "Pilih tagihan yang akan dibayar.");
        if (total > d(st, "deposit") + 0.005) throw c.fail("Saldo deposit tidak mencukupi.");
        int pid = c.store.nextId("payments", "id");
        int did = 1;
        for (JsonObject p : c.store.table("payments")) for (JsonElement e : arr(p, "details")) did = Math.max(did, i(e.getAsJsonObject(), "id") + 1);
        JsonArray details = new JsonArray();
        for (Map.Entry<JsonObject, Double> e : pay.entrySet()) {
            JsonObject b = e.getKey();
            put(b, "payAmount", d(b, "payAmount") + e.getValue());
            int instalment = 0;
            for (JsonObject p : c.store.where("payments", "studentId", s(st, "id"))) {
                for (JsonElement x : arr(p, "details")) if (s(b, "idtagihan").equals(s(x.getAsJsonObject(), "idtagihan"))) instalment++;
            }
            boolean full = paid(b);
            details.add(obj("id", did++, "idtagihan", s(b, "idtagihan"), "amount", e.getValue(),
                    "cicilanke", full && instalment == 0 ? "0" : String.valueOf(instalment + 1), "islunas", full ? "1" : "0"));
        }
        put(st, "deposit", d(st, "deposit") - total);
        long now = System.currentTimeMillis();
        c.store.table("payments").add(obj("id", pid, "studentId", s(st, "id"), "paymentCode", "DEP" + c.store.format(now, "yyyyMMdd") + String.format("%04d", pid),
                "date", now, "h2h", false, "referenceId", "DEPOSIT", "details", details));
        c.ok(obj("deposit", (long) d(st, "deposit")), "Pembayaran dari deposit berhasil sebesar Rp "
                + String.format("%,.0f", total).replace(',', '.') + ". Sisa deposit Rp " + String.format("%,.0f", d(st, "deposit")).replace(',', '.') + ".");
    }
}
