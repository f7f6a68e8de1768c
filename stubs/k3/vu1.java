// Stand-in for the ad SDK's internal client (shrunk name); the given code only reads it.
package k3;

public final class vu1 {
}
