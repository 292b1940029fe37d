/*
 * Resolves follow-up voice commands that name no device, such as a bare temperature or mode
 * change, against the last few dialogue results. It either returns a completed intent as a JSON
 * string, or speaks a question or refusal and returns an empty string. taskConvertor is the entry
 * point for engine results: it parses the text, hands multi-turn results to intentConvertor, runs
 * shopping and reminder results through their converters, and buffers the remaining results. Two
 * static queues are written in pairs and shared by every call; they hold each buffered task name
 * beside its intent object. Static lookup tables link devices, tasks, ambiguous intents and their
 * concrete set intents.
 */
package cn.com.mimemex.ailib.viodui.spi;

import cn.com.mimemex.ailib.api.VioAI;
import cn.com.mimemex.ailib.api.VioAIEngine;
import cn.com.mimemex.ailib.api.VioAIListener;
import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.LimitedQueue;
import cn.com.mimemex.ailib.util.RemindSetter.RemindSetterIntentConvertor;
import cn.com.mimemex.ailib.util.shopping.ShoppingIntentConvertor;
import cn.com.mimemex.ailib.viodui.VioDui;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class VioDuiDialogManager {
    /**
     * Sets how far past the newest turn the search in intentConvertor may reach. With 1, the loop
     * visits at most three entries, as traced at its exit check.
     */
    private static final int lookStep = 1;
    /**
     * Every offer here is paired with an offer to taskQue in the same step, so index i in both
     * queues describes the same turn. Both queues are built with a limit of 5.
     */
    private static final LimitedQueue<JSONObject> dialogQue = new LimitedQueue<>(5);; //对话缓冲队列
    /**
     * An entry equal to taskNames[0] marks a turn where a question was asked and no device is
     * known yet.
     */
    private static final LimitedQueue<String> taskQue = new LimitedQueue<>(5);; //任务缓冲队列

    /**
     * Index 0 is passed through untouched, index 1 is a temperature change naming no device, and
     * index 2 is the user's answer naming a device. The code refers to these only by index, so
     * their order matters.
     */
    private static final String[] ambiguityIntents = {"跳转意图", "更改温度", "确认设备意图"};
    /**
     * Index 0 tags multi-turn results and open questions in the buffer, index 1 routes results to
     * the shopping converter, and index 2 routes them to the reminder converter.
     */
    private static final String[] taskNames = {"多轮对话支持任务", "云米商城购物任务", "闹钟提醒设定"};
    /**
     * Indexes 0 and 1 are the questions asked when no device is known. Indexes 2, 3 and 4 are
     * appended after a device name. Index 5 sits between a device or task name and the mode, e.g.
     * 风扇 + 无法设置 + mode.
     */
    private static final String[] querySents = {"请问你要设置什么设备的温度呢",
                                                "请问你要设置什么设备的模式呢",
                                                "不能设置温度哦",
                                                "不能直接设置温度，请选择具体的舱室吧",
                                                "不能设置模式哦",
                                                "无法设置"};

    /**********************************温度控制**********************************************/
    private static final HashSet<String> temperRelTask = new HashSet<>(); //带温度控制的task集合
    static { //温度控制设备
        temperRelTask.add("云米冰箱");
        temperRelTask.add("云米净水器");
        temperRelTask.add("云米饮水吧");
        temperRelTask.add("云米洗衣机");
        temperRelTask.add("云米热水器");
        temperRelTask.add("空调控制");
        // The open-question tag is in this set, so the temperature branch must exclude it
        // explicitly before treating a buffered task as a device.
        temperRelTask.add(taskNames[0]);
    }

    /**
     * Gives the default set intent when a buffered temperature-device turn carries neither a set
     * nor a query intent. Only five of the seven entries in temperRelTask have a key here.
     */
    private static final HashMap<String, String> temperRelTask2Intent = new HashMap<>(); //温度控制任务和其对应的意图映射
    static { //任务和意图的映射
        temperRelTask2Intent.put("云米冰箱", "设置冷藏室温度");
        temperRelTask2Intent.put("云米净水器", "设置温水键温度");
        temperRelTask2Intent.put("云米饮水吧", "设置温水键温度");
        temperRelTask2Intent.put("云米洗衣机", "设置水温");
        temperRelTask2Intent.put("云米热水器", "设置热水器水温");
    }

    /**
     * Keyed by the device named in a confirm-device answer. It must hold the same keys as
     * temperRelDevice2Task, since both are read for one device, e.g. 冷冻室 gives task 云米冰箱 and
     * intent 设置冷冻室温度.
     */
    private static final HashMap<String, String> temperRelDevice2Intent = new HashMap<>();
    static { //温度控制副设备和意图映射
        temperRelDevice2Intent.put("冷藏室", "设置冷藏室温度");
        temperRelDevice2Intent.put("变温室", "设置变温室温度");
        temperRelDevice2Intent.put("冷冻室", "设置冷冻室温度");
        temperRelDevice2Intent.put("云米净水器", "设置温水键温度");
        temperRelDevice2Intent.put("饮水吧", "设置温水键温度");
        temperRelDevice2Intent.put("管线机", "设置温水键温度");
        temperRelDevice2Intent.put("洗衣机", "设置水温");
        temperRelDevice2Intent.put("云米电热水器", "设置热水器水温");
        temperRelDevice2Intent.put("云米燃气热水器", "设置热水器水温");
    }

    private static final HashMap<String, String> temperRelDevice2Task = new HashMap<>();
    static { //温度控制副设备和任务映射
        temperRelDevice2Task.put("冷藏室", "云米冰箱");
        temperRelDevice2Task.put("变温室", "云米冰箱");
        temperRelDevice2Task.put("冷冻室", "云米冰箱");
        temperRelDevice2Task.put("云米净水器", "云米净水器");
        temperRelDevice2Task.put("饮水吧", "云米饮水吧");
        temperRelDevice2Task.put("管线机", "云米饮水吧");
        temperRelDevice2Task.put("洗衣机", "云米洗衣机");
        temperRelDevice2Task.put("云米电热水器", "云米热水器");
        temperRelDevice2Task.put("云米燃气热水器", "云米热水器");
    }

    /**
     * These devices get querySents[3], which asks for a compartment, instead of the plain refusal
     * querySents[2]. Neither has a key in temperRelDevice2Intent.
     */
    private static final HashSet<String> temperNotDerectSetDevice = new HashSet<>();
    static { //不存在温度控制意图的副设备
        temperNotDerectSetDevice.add("冰箱");
        temperNotDerectSetDevice.add("云米冰箱");
    }

    /**
     * Set intents whose buffered JSON carries a value field, so a later bare temperature change
     * only replaces that value.
     */
    private static final HashSet<String> temperRelIntent = new HashSet<>();
    static { //带温度控制的意图
        temperRelIntent.add("设置冷藏室温度");
        temperRelIntent.add("设置变温室温度");
        temperRelIntent.add("设置冷冻室温度");
        temperRelIntent.add("设置水温");
        temperRelIntent.add("设置热水器水温");
        temperRelIntent.add("设置温水键温度");
    }
    /**
     * A bare temperature change after one of these intents is rewritten into the mapped set
     * intent. The two 变温室 mode intents also map to the temperature intent.
     */
    private static final HashMap<String, String> temperRelQueryToSetIntent = new HashMap<>();
    static { //温度查询意图到温度控制的映射
        temperRelQueryToSetIntent.put("查询水温", "设置温水键温度");
        temperRelQueryToSetIntent.put("查询热水器水温", "设置热水器水温");
        temperRelQueryToSetIntent.put("查询冷藏室温度", "设置冷藏室温度");
        temperRelQueryToSetIntent.put("查询变温室温度", "设置变温室温度");
        temperRelQueryToSetIntent.put("查询冷冻室温度", "设置冷冻室温度");
        temperRelQueryToSetIntent.put("查询变温室模式", "设置变温室温度");
        temperRelQueryToSetIntent.put("设置变温室模式", "设置变温室温度");
    }
    /**********************************温度控制**********************************************/


    /**********************************模式调节**********************************************/
    private static final HashSet<String> modeRelTask = new HashSet<>(); //带模式调节的task集合
    static { //模式调节设备
        modeRelTask.add("云米冰箱");
        modeRelTask.add("云米油烟机");
        modeRelTask.add("云米风扇");
        modeRelTask.add("云米扫地机");
        modeRelTask.add("云米洗衣机");
        modeRelTask.add("云米洗碗机");
        modeRelTask.add("云米榨汁机");
        // As with temperRelTask, the open-question tag is excluded explicitly wherever a buffered
        // task is matched against this set.
        modeRelTask.add(taskNames[0]);
    }

    /**
     * Read only for confirm-device answers to an open mode question; a device absent here gets
     * querySents[4].
     */
    private static final HashMap<String, String> modeRelDevice2Task = new HashMap<>();
    static { //模式调节副设备和任务映射
        modeRelDevice2Task.put("冰箱", "云米冰箱");
        modeRelDevice2Task.put("变温室", "云米冰箱");
        modeRelDevice2Task.put("冷藏变温区", "云米冰箱");
        modeRelDevice2Task.put("洗衣机", "云米洗衣机");
        modeRelDevice2Task.put("洗碗机", "云米洗碗机");
        modeRelDevice2Task.put("扫地机", "云米扫地机");
        modeRelDevice2Task.put("风扇", "云米风扇");
        modeRelDevice2Task.put("云米油烟机", "云米油烟机");
        modeRelDevice2Task.put("榨汁机", "云米榨汁机");
    }

    /**
     * Each key must also be a key of the three maps below, because the branches look it up in all
     * of them. A missing key yields null, which no task or intent name equals.
     */
    private static final HashSet<String> ambiguityModeIntents = new HashSet<>();
    static { //模糊模式调节意图
        ambiguityModeIntents.add("更改冰箱模式");
        ambiguityModeIntents.add("更改变温室模式");
        ambiguityModeIntents.add("更改冷藏变温区模式");
        ambiguityModeIntents.add("更改洗衣机洗涤模式");
        ambiguityModeIntents.add("更改洗碗机洗涤模式");
        ambiguityModeIntents.add("更改洗碗机洗涤程序");
        ambiguityModeIntents.add("更改扫地机工作模式");
        ambiguityModeIntents.add("更改风扇模式");
        ambiguityModeIntents.add("更改油烟机档位");
        ambiguityModeIntents.add("更改榨汁机工作模式");
    }

    /**
     * A buffered turn is only updated for an ambiguous mode intent when its task equals the value
     * mapped here.
     */
    private static final HashMap<String, String> ambiguityModeIntents2Task = new HashMap<>();
    static { //模糊模式调节意图和任务映射
        ambiguityModeIntents2Task.put("更改冰箱模式", "云米冰箱");
        ambiguityModeIntents2Task.put("更改变温室模式", "云米冰箱");
        ambiguityModeIntents2Task.put("更改冷藏变温区模式", "云米冰箱");
        ambiguityModeIntents2Task.put("更改洗衣机洗涤模式", "云米洗衣机");
        ambiguityModeIntents2Task.put("更改洗碗机洗涤模式", "云米洗碗机");
        ambiguityModeIntents2Task.put("更改洗碗机洗涤程序", "云米洗碗机");
        ambiguityModeIntents2Task.put("更改扫地机工作模式", "云米扫地机");
        ambiguityModeIntents2Task.put("更改风扇模式", "云米风扇");
        ambiguityModeIntents2Task.put("更改油烟机档位", "云米油烟机");
        ambiguityModeIntents2Task.put("更改榨汁机工作模式", "云米榨汁机");
    }

    /**
     * Gives the device a confirm-device answer must name for the pending mode question. For
     * example, 更改油烟机档位 expects 云米油烟机, so an answer of 油烟机 is refused.
     */
    private static final HashMap<String, String> ambiguityModeIntents2device = new HashMap<>();
    static { //模糊模式调节意图和副设备映射
        ambiguityModeIntents2device.put("更改冰箱模式", "冰箱");
        ambiguityModeIntents2device.put("更改变温室模式", "变温室");
        ambiguityModeIntents2device.put("更改冷藏变温区模式", "冷藏变温区");
        ambiguityModeIntents2device.put("更改洗衣机洗涤模式", "洗衣机");
        ambiguityModeIntents2device.put("更改洗碗机洗涤模式", "洗碗机");
        ambiguityModeIntents2device.put("更改洗碗机洗涤程序", "洗碗机");
        ambiguityModeIntents2device.put("更改扫地机工作模式", "扫地机");
        ambiguityModeIntents2device.put("更改风扇模式", "风扇");
        ambiguityModeIntents2device.put("更改油烟机档位", "云米油烟机");
        ambiguityModeIntents2device.put("更改榨汁机工作模式", "榨汁机");
    }

    /**
     * Several ambiguous intents share one concrete intent, such as 设置工作模式 for both the sweeper and
     * the juicer, so the task check is what tells them apart.
     */
    private static final HashMap<String, String> ambiguityModeIntents2RealIntent = new HashMap<>();
    static { //模糊模式调节意图和真实意图映射
        ambiguityModeIntents2RealIntent.put("更改冰箱模式", "设置冰箱模式");
        ambiguityModeIntents2RealIntent.put("更改变温室模式", "设置变温室模式");
        ambiguityModeIntents2RealIntent.put("更改冷藏变温区模式", "设置冷藏变温区模式");
        ambiguityModeIntents2RealIntent.put("更改洗衣机洗涤模式", "设置洗涤模式");
        ambiguityModeIntents2RealIntent.put("更改洗碗机洗涤模式", "设置洗涤模式");
        ambiguityModeIntents2RealIntent.put("更改洗碗机洗涤程序", "设置洗涤程序");
        ambiguityModeIntents2RealIntent.put("更改扫地机工作模式", "设置工作模式");
        ambiguityModeIntents2RealIntent.put("更改风扇模式", "设置风扇模式");
        ambiguityModeIntents2RealIntent.put("更改油烟机档位", "设置档位");
        ambiguityModeIntents2RealIntent.put("更改榨汁机工作模式", "设置工作模式");
    }

    /**
     * Buffered intents that already carry a mode field, so a matching bare mode change only
     * replaces the mode.
     */
    private static final HashSet<String> modeRelIntent = new HashSet<>();
    static { //带模式调节的意图
        modeRelIntent.add("设置洗涤模式");
        modeRelIntent.add("设置洗涤程序");
        modeRelIntent.add("设置工作模式");
        modeRelIntent.add("设置风扇模式");
        modeRelIntent.add("设置档位");
        modeRelIntent.add("设置冰箱模式");
        modeRelIntent.add("设置变温室模式");
        modeRelIntent.add("设置冷藏变温区模式");
    }
    /**********************************模式调节**********************************************/

    public static String intentConvertor(JSONObject intent) {
        // Returns a JSON string to act on, or an empty string after speaking a question or refusal
        // itself. A missing name reads as empty, matches no case, and is returned unchanged at the
        // end.
        String intentName = intent.optString("intentName");
        // Jump intents skip the buffer entirely: they are neither matched nor stored.
        if (intentName.equals(ambiguityIntents[0])) { //跳转意图，直接输出
            return intent.toString();
        }
        // The listener may be absent, so each spoken line is mirrored to it only after a null
        // check.
        VioAIListener vioAIListener = VioDui.getVioDui().getAIListener();

        // With nothing buffered there is no turn to attach the change to. The device is asked for,
        // and the intent is stored under the open-question tag for the confirm-device answer to
        // find.
        if (taskQue.size() == 0 && intentName.equals(ambiguityIntents[1])) { //缓存队列为空，又出现更改温度意图
            VioAI.getInstance().speak(querySents[0]);
            if (vioAIListener != null) {
                vioAIListener.onAsrSpeechOut(querySents[0]);
            }
            taskQue.offer(taskNames[0]);
            dialogQue.offer(intent);
            return "";
        }
        // Same as above for mode changes, using the mode question.
        if (taskQue.size() == 0 && ambiguityModeIntents.contains(intentName)) {
            VioAI.getInstance().speak(querySents[1]);
            if (vioAIListener != null) {
                vioAIListener.onAsrSpeechOut(querySents[1]);
            }
            taskQue.offer(taskNames[0]);
            dialogQue.offer(intent);
            return "";
        }
        // Walks from the newest buffered turn backwards. The first branch that produces a result
        // or a spoken reply returns, and each resolved result is offered again so it becomes the
        // newest turn for the next follow-up.
        for (int i = taskQue.size() - 1; i >= 0; i--) {
            String task = taskQue.get(i);
            // Reads dialogQue at the same index, which relies on the two queues being written in
            // pairs.
            JSONObject json = dialogQue.get(i);
            String previousIntentName = json.optString("intentName");
            if (intentName.equals(ambiguityIntents[1])) { //更改温度意图
                String value = intent.optString("value");
                // Example: the newest turn is 设置冷藏室温度 for 云米冰箱 and the user now says only a new
                // temperature. That buffered object gets the new value and is returned and
                // buffered again.
                if (temperRelIntent.contains(previousIntentName)) {
                    //previousIntentName为温度控制意图，有value属性，直接赋值
                    json.remove("value");
                    try {
                        json.put("value", value);
                        taskQue.offer(task);
                        dialogQue.offer(json);
                        return json.toString();
                    } catch (JSONException e) {
                        // A JSONException falls through to the window check, so the search moves
                        // on to an older turn.
                        e.printStackTrace();
                    }
                } else if (temperRelQueryToSetIntent.containsKey(previousIntentName)) { //温度查询意图，转为对应的温度设置意图
                    // The current intent is rewritten, not the buffered one: its value stays and
                    // only task and intentName come from the earlier query. For example, after
                    // 查询冷冻室温度 it becomes 设置冷冻室温度.
                    intent.remove("task");
                    intent.remove("intentName");
                    try {
                        intent.put("task", task);
                        intent.put("intentName", temperRelQueryToSetIntent.get(previousIntentName));
                        taskQue.offer(task);
                        dialogQue.offer(intent);
                        return intent.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A buffered turn from a temperature device with an unrelated intent still
                    // decides the device. The current intent gets that task's default set intent,
                    // e.g. 云米洗衣机 gives 设置水温.
                    if (temperRelTask.contains(task) && !task.equals(taskNames[0])) { //previousIntentTask为温度控制任务
                        // A device with no set intent here (空调控制) ends the search, so the user
                        // is asked which device is meant.
                        if (!temperRelTask2Intent.containsKey(task)) {
                            break;
                        }
                        intent.remove("task");
                        intent.remove("intentName");
                        try {
                            intent.put("task", task);
                            intent.put("intentName", temperRelTask2Intent.get(task));
                            taskQue.offer(task);
                            dialogQue.offer(intent);
                            return intent.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (ambiguityModeIntents.contains(intentName)) { //更改模式意图
                final String mode = intent.optString("mode");
                // Both the task and the exact concrete intent must match. For example, 更改风扇模式
                // updates a buffered 设置风扇模式 turn of 云米风扇, but not a 设置工作模式 turn of 云米扫地机.
                if (modeRelIntent.contains(previousIntentName) && task.equals(ambiguityModeIntents2Task.get(intentName))
                        && previousIntentName.equals(ambiguityModeIntents2RealIntent.get(intentName))) { //pre意图为模式调节意图，可以赋值
                    json.remove("mode");
                    try {
                        json.put("mode", mode);
                        taskQue.offer(task);
                        dialogQue.offer(json);
                        return json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (modeRelTask.contains(task) && task.equals(ambiguityModeIntents2Task.get(intentName)) &&
                        !task.equals(taskNames[0])) { //pre任务为模式调节任务，可以赋值
                    // The buffered turn names the right device but another intent, so the current
                    // intent is turned into that task's concrete intent and carries the mode.
                    intent.remove("task");
                    intent.remove("intentName");
                    try {
                        intent.put("task", task);
                        intent.put("intentName", ambiguityModeIntents2RealIntent.get(intentName));
                        intent.put("mode", mode);
                        taskQue.offer(task);
                        dialogQue.offer(intent);
                        return intent.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (modeRelTask.contains(task) && !task.equals(taskNames[0])) { //存在意图但不能设置
                    // If the buffered task is another device with modes, the search ends with a
                    // spoken refusal built as task, then 无法设置, then mode. Other tasks and an
                    // open question are passed over; if nothing in the window fits, the device is
                    // asked for below.
                    if (!task.equals(ambiguityModeIntents2Task.get(intentName))) {
                        // Example: the newest turn is 云米洗衣机 and the user asks 更改风扇模式 to X, so
                        // 云米洗衣机无法设置X is spoken and nothing is buffered.
                        String response = task + querySents[5] + mode; //播报无法设置信息
                        VioAI.getInstance().speak(response);
                        if (vioAIListener != null) {
                            vioAIListener.onAsrSpeechOut(response);
                        }
                        return "";
                    } else if (!modeRelTask.contains(task)) { //pre任务和当前任务匹配但无法设置模式
                        VioAI.getInstance().speak(task + querySents[4]);
                        if (vioAIListener != null) {
                            vioAIListener.onAsrSpeechOut(task + querySents[4]);
                        }
                        return "";
                    }
                }
            } else if (intentName.equals(ambiguityIntents[2]) && previousIntentName.equals(ambiguityIntents[1])) { //确认设备意图
                final String device = intent.optString("device");
                if (temperRelDevice2Intent.containsKey(device)) {
                    json.remove("task");
                    json.remove("intentName");
                    try {
                        // The task comes from the device, not from the open-question tag, so the
                        // rebuffered turn now names a real device.
                        json.put("task", temperRelDevice2Task.get(device));
                        json.put("intentName", temperRelDevice2Intent.get(device));
                        taskQue.offer(temperRelDevice2Task.get(device));
                        dialogQue.offer(json);
                        return json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { //无设备意图
                    String response;
                    // Example: answering 冰箱 speaks 冰箱不能直接设置温度，请选择具体的舱室吧, while an unlisted device
                    // such as 空调 gets 空调不能设置温度哦.
                    if (temperNotDerectSetDevice.contains(device)) {
                        response = device + querySents[3];
                    } else {
                        response = device + querySents[2];
                    }
                    VioAI.getInstance().speak(response);
                    if (vioAIListener != null) {
                        vioAIListener.onAsrSpeechOut(response);
                    }
                    return "";
                }
            } else if (intentName.equals(ambiguityIntents[2]) && ambiguityModeIntents.contains(previousIntentName)) { //确认设备意图，和模式意图绑定
                final String device = intent.optString("device");
                if (modeRelDevice2Task.containsKey(device)) {
                    // Example: with 更改洗碗机洗涤程序 pending and the answer 洗碗机, the result is task 云米洗碗机
                    // with 设置洗涤程序, keeping the mode stored in the buffered object.
                    if (device.equals(ambiguityModeIntents2device.get(previousIntentName))) {
                        json.remove("task");
                        json.remove("intentName");
                        try {
                            json.put("task", modeRelDevice2Task.get(device));
                            json.put("intentName", ambiguityModeIntents2RealIntent.get(previousIntentName));
                            taskQue.offer(modeRelDevice2Task.get(device));
                            dialogQue.offer(json);
                            return json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else { //设备存在，但与模式意图不匹配
                        // The mode is read from the buffered question, since the answer only names
                        // a device.
                        final String mode = json.optString("mode");
                        String response = device + querySents[5] + mode; //播报无法设置信息
                        VioAI.getInstance().speak(response);
                        if (vioAIListener != null) {
                            vioAIListener.onAsrSpeechOut(response);
                        }
                        return "";
                    }
                } else { //无设备意图
                    VioAI.getInstance().speak(device + querySents[4]);
                    if (vioAIListener != null) {
                        vioAIListener.onAsrSpeechOut(device + querySents[4]);
                    }
                    return "";
                }
            }
            AILog.i("intentConvertor", "VioAI queue index: " + i);
            // Stops at the oldest entry or once the window is used up. With five entries and
            // lookStep 1, i runs 4, 3, 2, and the check 2 < 3 ends the search.
            if (i == 0 || i < taskQue.size() - 1 - lookStep) {
                break;
            }
        }
        // No turn in the window could take the change, so the question is asked again and this
        // intent is buffered as a new open question.
        if (intentName.equals(ambiguityIntents[1])) { //缓存中没有可用的温度意图
            VioAI.getInstance().speak(querySents[0]);
            if (vioAIListener != null) {
                vioAIListener.onAsrSpeechOut(querySents[0]);
            }
            taskQue.offer(taskNames[0]);
            dialogQue.offer(intent);
            return "";
        } else if (ambiguityModeIntents.contains(intentName)) {
            VioAI.getInstance().speak(querySents[1]);
            if (vioAIListener != null) {
                vioAIListener.onAsrSpeechOut(querySents[1]);
            }
            taskQue.offer(taskNames[0]);
            dialogQue.offer(intent);
            return "";
        } else  {
            return intent.toString();
        }
    }

    /**
     * Text that is not a JSON object is returned as is; otherwise the task name picks the route.
     * Results other than multi-turn and reminder ones are buffered as the newest turn, including
     * those with no task field, which are stored under an empty task name.
     */
    public static String taskConvertor(String responseString) {
        JSONObject json = null;
        try {
            json = new JSONObject(responseString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return responseString;
        }
        final String task = json.optString("task");
        if (task.equals(taskNames[0])) { //多轮对话任务交给意图转换处理
            // Multi-turn results are buffered, if at all, by intentConvertor, which may return an
            // empty string after speaking.
            return intentConvertor(json);
        } else if (task.equals(taskNames[1])) { //商城购物任务的结果转换
            // The shopping result is replaced by its converted form, and that converted object is
            // what gets buffered and returned.
            json = ShoppingIntentConvertor.getInstance().shoppingIntentConvert(json);
            responseString = json.toString();
        } else if (task.equals(taskNames[2])) { //闹钟任务的结果转换
            // Reminder results are returned from their converter without entering the buffer.
            return RemindSetterIntentConvertor.getInstance().remindSetterConvert(json);
        }
        taskQue.offer(task);
        dialogQue.offer(json);
        return responseString;
    }
}
