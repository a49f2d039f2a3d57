// Replacement for the company server that can't be had (a stand-in in stubs/, for tests and for
// running the app): the dashboards (json_dashboardSR, SPV, BM and MD), computed from the
// seed's sales lines and targets.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.obj;

class Dashboards {
    private final Seed seed;

    Dashboards(Seed seed) {
        this.seed = seed;
    }

    /** type "1" = month to date, else cycle to date; both end on the seed's as-of date. */
    record Period(String name, LocalDate from, LocalDate to, boolean month) {}

    /** One request: the period and whether gross ("1") or net figures are asked for. */
    record Ask(Period p, boolean gross) {
        double amount(Seed.Sale s) { return gross ? s.gross : s.net; }
        boolean in(Seed.Sale s, int yearsBack) {
            LocalDate d = LocalDate.parse(s.date);
            return !d.isBefore(p.from.minusYears(yearsBack)) && !d.isAfter(p.to.minusYears(yearsBack));
        }
    }

    /** value and target of the period, and the value of the same period a year earlier. */
    record Fig(double value, double target, double last) {
        double ach() { return target > 0 ? value / target * 100 : 0; }
        double growth() { return last > 0 ? (value - last) / last * 100 : 0; }
    }

    Ask ask(String choose, String type) {
        LocalDate asof = LocalDate.parse(seed.asof);
        Period p = new Period("", asof, asof, false);
        if ("1".equals(type)) p = new Period(asof.toString().substring(0, 7), asof.withDayOfMonth(1), asof, true);
        else for (Map<String, String> c : seed.cycles)
            if (!asof.isBefore(LocalDate.parse(c.get("from"))) && !asof.isAfter(LocalDate.parse(c.get("to"))))
                p = new Period(c.get("name"), LocalDate.parse(c.get("from")), asof, false);
        return new Ask(p, "1".equals(choose));
    }

    Seed.User byUid(String uid) {
        for (Seed.User u : seed.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    /** the employee and everyone below them. */
    List<Seed.User> subtree(Seed.User u) {
        List<Seed.User> out = new ArrayList<>(List.of(u));
        for (int i = 0; i < out.size(); i++)
            for (String m : out.get(i).members) if (byUid(m) != null) out.add(byUid(m));
        return out;
    }

    Set<String> uids(Seed.User u) {
        Set<String> s = new LinkedHashSet<>();
        for (Seed.User x : subtree(u)) s.add(x.uid);
        return s;
    }

    Fig fig(Seed.User u, Ask a) {
        Set<String> ids = uids(u);
        double value = 0, target = 0, last = 0;
        for (Seed.Sale s : seed.sales) {
            if (!ids.contains(s.uid)) continue;
            if (a.in(s, 0)) value += a.amount(s);
            if (a.in(s, 1)) last += a.amount(s);
        }
        for (Seed.Target t : seed.targets)
            if (ids.contains(t.uid) && t.period.equals(a.p.name)) target += a.gross ? t.gross : t.net;
        return new Fig(value, target, last);
    }

    static String whole(double d) { return Long.toString(Math.round(d)); }
    static double dec1(double d) { return Math.round(d * 10) / 10.0; }
    static double millions(double d) { return Math.round(d / 10_000) / 100.0; }

    /** the fields the SR, SPV and BM replies share. */
    Map<String, Object> header(Seed.User u, Ask a, Fig f) {
        return obj("company_code", u.company_code, "name", u.name, "login_as", seed.asof,
                "title_a", a.p.month ? "Sales this month" : "Sales this cycle",
                "value_a", whole(f.value), "achievement", whole(f.ach()), "target", whole(f.target),
                "profile", StubServer.profileUrl(u));
    }

    /** at most 5 products of the employee's (sub)tree, by sales in the period. */
    List<Object> topProducts(Seed.User u, Ask a) {
        Set<String> ids = uids(u);
        Map<String, Double> by = new HashMap<>();
        for (Seed.Sale s : seed.sales) if (ids.contains(s.uid) && a.in(s, 0)) by.merge(s.product, a.amount(s), Double::sum);
        List<Object> out = new ArrayList<>();
        by.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue(), x.getValue())).limit(5)
                .forEach(e -> out.add(obj("id", e.getKey(), "Description", productName(e.getKey()), "sale", whole(e.getValue()))));
        return out;
    }

    String productName(String code) {
        for (Map<String, String> p : seed.products) if (p.get("productcode").equals(code)) return p.get("pharma_name");
        return code;
    }

    Map<String, Object> sr(Seed.User u, Ask a) {
        Fig f = fig(u, a);
        Map<String, Object> m = header(u, a, f);
        m.put("revgrowth", Double.toString(dec1(f.growth())));
        m.put("top_product", topProducts(u, a));
        Map<String, Double> orders = new LinkedHashMap<>();
        seed.sales.stream().filter(s -> s.uid.equals(u.uid) && a.in(s, 0))
                .sorted((x, y) -> y.date.compareTo(x.date) != 0 ? y.date.compareTo(x.date) : y.invoice.compareTo(x.invoice))
                .forEach(s -> orders.merge(s.invoice, a.amount(s), Double::sum));
        List<Object> last = new ArrayList<>();
        orders.entrySet().stream().limit(5).forEach(e -> last.add(obj("id", e.getKey(), "invoiceNo", e.getKey(), "sale", whole(e.getValue()))));
        m.put("last_order", last);
        return m;
    }

    /** SPV and BM: own figures plus one entry per direct team member (at most 10). */
    Map<String, Object> team(Seed.User u, Ask a) {
        Map<String, Object> m = header(u, a, fig(u, a));
        List<Object> ach = new ArrayList<>(), growth = new ArrayList<>();
        for (String id : u.members) {
            Seed.User x = byUid(id);
            if (x == null || ach.size() == 10) continue;
            Fig f = fig(x, a);
            ach.add(obj("id", x.name, "achievement", dec1(f.ach()), "email", x.email));
            growth.add(obj("id", x.name, "revgrowth", dec1(f.growth()), "email", x.email));
        }
        m.put("team_achievement", ach);
        m.put("team_member_growth", growth);
        m.put("top_product", topProducts(u, a));
        return m;
    }

    /** MD: totals in millions, last year, the teams (SPVs) and the SRs in Bangkok and upcountry. */
    Map<String, Object> md(Seed.User u, Ask a) {
        Fig f = fig(u, a);
        List<Object> teams = new ArrayList<>(), bkk = new ArrayList<>(), upc = new ArrayList<>();
        for (Seed.User x : subtree(u)) {
            List<Object> to = "SPV".equals(x.role) ? teams : !"SR".equals(x.role) ? null : "BKK".equals(x.region) ? bkk : upc;
            if (to != null && to.size() < 10)
                to.add(obj("team", "SPV".equals(x.role) ? x.team : x.name, "achievement", dec1(fig(x, a).ach()), "email", x.email));
        }
        return obj("name", u.name, "login_as", seed.asof, "title", (a.gross ? "Gross" : "Net") + " sales " + a.p.name,
                "value_a", new ArrayList<>(List.of(obj("target", millions(f.target), "target_txt", millions(f.target) + " m",
                        "sales", millions(f.value), "sales_txt", millions(f.value) + " m"))),
                "achievement", whole(f.ach()),
                "lastyear", new ArrayList<>(List.of(obj("last_sales", millions(f.last), "last_sales_txt", millions(f.last) + " m",
                        "this_sales", millions(f.value), "this_sales_txt", millions(f.value) + " m", "revgrowth", dec1(f.growth())))),
                "team_achievement", teams, "bkk_achievement", bkk, "upc_achievement", upc);
    }
}
