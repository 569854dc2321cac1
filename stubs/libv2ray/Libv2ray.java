// Stand-in for libv2ray's Libv2ray (the gomobile entry points of the XRay core).
package libv2ray;

public abstract class Libv2ray {
    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet callbacks, boolean api25) {
        return new V2RayPoint(callbacks);
    }

    /** Where the core finds its geo asset files. */
    public static void initV2Env(String assetDir) {
        System.setProperty("xray.location.asset", assetDir);
    }
}
