/*
 * Holds int view id constants that are blank finals, set in two static initializers rather than in
 * their declarations. Apart from bannerView, every name spells its own value, so id_7f080188 holds
 * 0x7f080188. The two blocks run once, in textual order, when the class initializes. No assignment
 * reads another constant, so that order does not change any value.
 */
package meteorological.map.weather;

public final class R$id {

    /**
     * The one name that does not spell its value: the first static block sets it to 0x7f08005a,
     * between id_7f080059 and id_7f08005b.
     */
    public static final int bannerView;
    /**
     * These declarations, through id_7f080273 and id_7f0803c9, are assigned in the second static
     * block, 52 in all. Each final has no initializer, so Java requires exactly one assignment in
     * a static block; adding a name without one, or assigning it twice, fails to compile.
     */
    public static final int id_7f080188, id_7f0802c0;
    public static final int id_7f080190, id_7f0802c3;
    public static final int id_7f080191, id_7f0802c4;
    public static final int id_7f080192, id_7f0802c5;
    public static final int id_7f080194, id_7f0802c6;
    public static final int id_7f080199, id_7f0802cd;
    public static final int id_7f0801c7, id_7f0802d5;
    public static final int id_7f0801c9, id_7f0802d6;
    public static final int id_7f0801cc, id_7f0802d7;
    public static final int id_7f0801d9, id_7f0802d8;
    public static final int id_7f08021b, id_7f0802e1;
    public static final int id_7f08021f, id_7f080303;
    public static final int id_7f080260, id_7f080304;
    public static final int id_7f080262, id_7f080335;
    public static final int id_7f080263, id_7f080376;
    public static final int id_7f080269, id_7f08037e;
    public static final int id_7f08026a, id_7f080396;
    public static final int id_7f08026b, id_7f080398;
    public static final int id_7f08026c, id_7f080399;
    public static final int id_7f08026d, id_7f08039a;
    public static final int id_7f08026e, id_7f0803ac;
    public static final int id_7f08026f, id_7f0803b0;
    public static final int id_7f080270, id_7f0803b2;
    public static final int id_7f080271, id_7f0803bb;
    public static final int id_7f080272, id_7f0803c1;
    public static final int id_7f080273, id_7f0803c9;

    /**
     * This group, through id_7f08016b and id_7f0802bf, is assigned in the first static block
     * together with bannerView.
     */
    public static final int id_7f080059, id_7f080274, id_7f0803cb;
    public static final int id_7f080275, id_7f0803cf;
    public static final int id_7f08005b, id_7f080276, id_7f0803d0;
    public static final int id_7f08007a, id_7f080277, id_7f0803d6;
    public static final int id_7f08007b, id_7f080278, id_7f0803e1;
    public static final int id_7f08007c, id_7f080279, id_7f0803e2;
    public static final int id_7f08007d, id_7f08027a, id_7f0803e3;
    public static final int id_7f0800af, id_7f08027b, id_7f0803e4;
    public static final int id_7f0800b6, id_7f08027c, id_7f0803eb;
    public static final int id_7f0800b7, id_7f08027d, id_7f080421;
    public static final int id_7f0800ca, id_7f08027f;
    public static final int id_7f0800db, id_7f08029d;
    public static final int id_7f0800fc, id_7f08029f;
    public static final int id_7f080100, id_7f0802a0;
    public static final int id_7f080113, id_7f0802a1;
    public static final int id_7f080114, id_7f0802a2;
    public static final int id_7f08012e, id_7f0802a3;
    public static final int id_7f08012f, id_7f0802a4;
    public static final int id_7f080130, id_7f0802a5;
    public static final int id_7f08013b, id_7f0802a6;
    public static final int id_7f08015c, id_7f0802a7;
    public static final int id_7f080160, id_7f0802a8;
    public static final int id_7f080162, id_7f0802a9;
    public static final int id_7f080163, id_7f0802bc;
    public static final int id_7f080164, id_7f0802be;
    public static final int id_7f08016b, id_7f0802bf;

    static {
        // Because the values are set here and not in the declarations, these fields are not
        // constant variables: other classes read them at run time and cannot use them as switch
        // case labels.
        id_7f080059 = 0x7f080059;
        id_7f080274 = 0x7f080274;
        id_7f0803cb = 0x7f0803cb;
        // Sits mid-block rather than at the end; any position works, since each line assigns only
        // a literal.
        bannerView = 0x7f08005a;
        id_7f080275 = 0x7f080275;
        id_7f0803cf = 0x7f0803cf;
        id_7f08005b = 0x7f08005b;
        id_7f080276 = 0x7f080276;
        id_7f0803d0 = 0x7f0803d0;
        id_7f08007a = 0x7f08007a;
        id_7f080277 = 0x7f080277;
        id_7f0803d6 = 0x7f0803d6;
        id_7f08007b = 0x7f08007b;
        id_7f080278 = 0x7f080278;
        id_7f0803e1 = 0x7f0803e1;
        id_7f08007c = 0x7f08007c;
        id_7f080279 = 0x7f080279;
        id_7f0803e2 = 0x7f0803e2;
        id_7f08007d = 0x7f08007d;
        id_7f08027a = 0x7f08027a;
        id_7f0803e3 = 0x7f0803e3;
        id_7f0800af = 0x7f0800af;
        id_7f08027b = 0x7f08027b;
        id_7f0803e4 = 0x7f0803e4;
        id_7f0800b6 = 0x7f0800b6;
        id_7f08027c = 0x7f08027c;
        id_7f0803eb = 0x7f0803eb;
        id_7f0800b7 = 0x7f0800b7;
        id_7f08027d = 0x7f08027d;
        id_7f080421 = 0x7f080421;
        id_7f0800ca = 0x7f0800ca;
        id_7f08027f = 0x7f08027f;
        id_7f0800db = 0x7f0800db;
        id_7f08029d = 0x7f08029d;
        id_7f0800fc = 0x7f0800fc;
        id_7f08029f = 0x7f08029f;
        id_7f080100 = 0x7f080100;
        id_7f0802a0 = 0x7f0802a0;
        id_7f080113 = 0x7f080113;
        id_7f0802a1 = 0x7f0802a1;
        id_7f080114 = 0x7f080114;
        id_7f0802a2 = 0x7f0802a2;
        id_7f08012e = 0x7f08012e;
        id_7f0802a3 = 0x7f0802a3;
        id_7f08012f = 0x7f08012f;
        id_7f0802a4 = 0x7f0802a4;
        id_7f080130 = 0x7f080130;
        id_7f0802a5 = 0x7f0802a5;
        id_7f08013b = 0x7f08013b;
        id_7f0802a6 = 0x7f0802a6;
        id_7f08015c = 0x7f08015c;
        id_7f0802a7 = 0x7f0802a7;
        id_7f080160 = 0x7f080160;
        id_7f0802a8 = 0x7f0802a8;
        id_7f080162 = 0x7f080162;
        id_7f0802a9 = 0x7f0802a9;
        id_7f080163 = 0x7f080163;
        id_7f0802bc = 0x7f0802bc;
        id_7f080164 = 0x7f080164;
        id_7f0802be = 0x7f0802be;
        id_7f08016b = 0x7f08016b;
        // Ends the first block, which has set 62 fields: bannerView and the 61 declared from
        // id_7f080059 on.
        id_7f0802bf = 0x7f0802bf;
    }

    static {
        // id_7f080188 receives 0x7f080188, which is 2131231112 as a decimal int.
        id_7f080188 = 0x7f080188;
        id_7f0802c0 = 0x7f0802c0;
        id_7f080190 = 0x7f080190;
        id_7f0802c3 = 0x7f0802c3;
        id_7f080191 = 0x7f080191;
        id_7f0802c4 = 0x7f0802c4;
        id_7f080192 = 0x7f080192;
        id_7f0802c5 = 0x7f0802c5;
        id_7f080194 = 0x7f080194;
        id_7f0802c6 = 0x7f0802c6;
        id_7f080199 = 0x7f080199;
        id_7f0802cd = 0x7f0802cd;
        id_7f0801c7 = 0x7f0801c7;
        id_7f0802d5 = 0x7f0802d5;
        id_7f0801c9 = 0x7f0801c9;
        id_7f0802d6 = 0x7f0802d6;
        id_7f0801cc = 0x7f0801cc;
        id_7f0802d7 = 0x7f0802d7;
        id_7f0801d9 = 0x7f0801d9;
        id_7f0802d8 = 0x7f0802d8;
        id_7f08021b = 0x7f08021b;
        id_7f0802e1 = 0x7f0802e1;
        id_7f08021f = 0x7f08021f;
        id_7f080303 = 0x7f080303;
        id_7f080260 = 0x7f080260;
        id_7f080304 = 0x7f080304;
        id_7f080262 = 0x7f080262;
        id_7f080335 = 0x7f080335;
        id_7f080263 = 0x7f080263;
        id_7f080376 = 0x7f080376;
        id_7f080269 = 0x7f080269;
        id_7f08037e = 0x7f08037e;
        id_7f08026a = 0x7f08026a;
        id_7f080396 = 0x7f080396;
        id_7f08026b = 0x7f08026b;
        id_7f080398 = 0x7f080398;
        id_7f08026c = 0x7f08026c;
        id_7f080399 = 0x7f080399;
        id_7f08026d = 0x7f08026d;
        id_7f08039a = 0x7f08039a;
        id_7f08026e = 0x7f08026e;
        id_7f0803ac = 0x7f0803ac;
        id_7f08026f = 0x7f08026f;
        id_7f0803b0 = 0x7f0803b0;
        id_7f080270 = 0x7f080270;
        id_7f0803b2 = 0x7f0803b2;
        id_7f080271 = 0x7f080271;
        id_7f0803bb = 0x7f0803bb;
        id_7f080272 = 0x7f080272;
        id_7f0803c1 = 0x7f0803c1;
        id_7f080273 = 0x7f080273;
        // The last assignment of the second block; once it runs, every blank final has a value and
        // class initialization can complete.
        id_7f0803c9 = 0x7f0803c9;
    }

    /**
     * Private, so the class only serves its static fields and cannot be instantiated from outside.
     */
    private R$id() {
    }
}
