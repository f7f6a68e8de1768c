// Stand-in for the ad SDK's banner size (shrunk name), in dp.
package c2;

public final class f_2 {
    /** The standard 320x50 banner. */
    public static final f_2 j = new f_2(320, 50);
    /** The invalid 0x0 size that adaptive sizing falls back to. */
    public static final f_2 i = new f_2(0, 0);
    public static final f_2 l = i;

    public final int a;
    public final int b;
    public boolean d;

    public f_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
