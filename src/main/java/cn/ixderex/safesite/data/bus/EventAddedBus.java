package cn.ixderex.safesite.data.bus;

/**
 * 事件已添加
 */
public class EventAddedBus {
}
