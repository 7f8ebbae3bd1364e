package cn.com.callevel.platforms;

import org.json.JSONObject;

/**
 * 日志记录服务监听
 */
public interface IGameLogListener
{
    /**
     * 收到游戏同步的日志记录
     * @param logType 日志类型
     * @param data 日志数据
     */
    void onGameLog(String logType, JSONObject data);
}
