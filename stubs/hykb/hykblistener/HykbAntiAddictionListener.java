// Stand-in for the HYKB SDK, which no registry serves: only the members this project calls.
package hykblistener;

public interface HykbAntiAddictionListener {
    void onAnti(int code, String message);
}
