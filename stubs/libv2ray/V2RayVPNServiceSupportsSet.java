// Stand-in for libv2ray's V2RayVPNServiceSupportsSet (the callbacks the XRay core makes into the VPN service).
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long setup(String conf);

    long shutdown();

    boolean protect(long fd);

    long prepare();

    long onEmitStatus(long status, String message);
}
