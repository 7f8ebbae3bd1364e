package cn.com.callevel.platforms.HYKB;

public final class R {
    private R() {
    }

}
