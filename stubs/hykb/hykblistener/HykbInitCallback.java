// Stand-in for the HYKB SDK, which no registry serves: only the members this project calls.
package hykblistener;

public interface HykbInitCallback {
    void onFailed(int code, String message);
    void onSucceed();
}
