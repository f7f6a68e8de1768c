// Stand-in for the ad SDK's holder of its client (shrunk name).
package k3;

public final class h90 {
    public static final vu1 b = new vu1();
}
