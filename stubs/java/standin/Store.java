// Stand-in for the app's backend (not part of the app): the state and the rules behind the API
// that StandInServer serves — users, tasks and participations, coins, invitations, messages,
// recharge orders and uploaded files. Configuration comes from data.json beside this class.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Store {
    /** A refusal: code 403 logs the app out, other codes carry a message for the user. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(1, msg); }
    }

    static final class User { final java.util.Set<String> tokens = new java.util.HashSet<>(); String id, phone = "", wxCode = "", nickName, sex, inviteCode, invitedBy = ""; int balance, inviteRewards; long invitedTime; }
    static final class Tx { int id, amount; String userId, type; long time; }
    static final class Task { long id, modeId; int categoryId, reward, total, state; String publisherId, title, modeName, categoryName, format, content, imageUrl, stepDesc, verifyDesc, verifyImageUrl; long created, expire; }
    static final class Join { long id, taskId; String userId, reason = "", imageUrl = ""; int status; long created, updated; }
    static final class Msg { String id, userId, type, text; long time; boolean delivered; }
    static final class Order { String id, userId, amountText; int amount, give; boolean paid; }

    private static final String APP_ID = "2021000000000000";
    final String base;
    private final JsonObject data;
    private final byte[] secret = new byte[20];
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Tx> txs = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Join> joins = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileOwners = new LinkedHashMap<>();
    private final Map<String, java.io.ByteArrayOutputStream> blocks = new LinkedHashMap<>();
    private long clockOffset, nextTaskId = 1001, nextJoinId = 50001;
    private int nextUserId = 10001, nextTxId = 1, nextMsgId = 1, nextOrderId = 1, nextBlockId = 1;

    Store(String base) {
        this.base = base;
        random.nextBytes(secret);
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin/data.json not readable", e);
        }
        JsonObject p = data.getAsJsonObject("publisher");
        User publisher = findOrCreate(u -> u.phone.equals(str(p, "mobileNo")), u -> { u.phone = str(p, "mobileNo"); u.nickName = str(p, "nickName"); });
        credit(publisher, p.get("balance").getAsInt(), "system_recharge");
        for (JsonElement e : data.getAsJsonArray("seedTasks")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, String> f = new LinkedHashMap<>();
            f.put("assistModeId", str(s, "mode"));
            f.put("totalCount", str(s, "count"));
            f.put("reward", str(s, "reward"));
            f.put("validTime", str(s, "validTime"));
            for (String[] k : new String[][]{{"title", "taskTitle"}, {"content", "taskContent"}, {"stepDesc", "taskStepDesc"}, {"verifyDesc", "verifyDesc"}}) {
                if (s.has(k[0])) f.put(k[1], str(s, k[0]));
            }
            if (s.has("image")) {
                files.put(str(s, "image"), StandInServer.png(str(s, "image"), 240));
                fileOwners.put(str(s, "image"), publisher.id);
                f.put("taskImageFileName", str(s, "image"));
            }
            publish(publisher, f, now() - s.get("minutesAgo").getAsLong() * 60_000);
        }
    }

    // ---------- the API: one call per request, under this object's lock ----------

    synchronized Object call(String path, Map<String, String> f, String userId, String token) {
        expireTasks();
        switch (path) {
            case "v1/loginByMobile": {
                String phone = f.getOrDefault("mobileNo", "").trim();
                if (!phone.matches("1[3-9]\\d{9}")) throw new Fail("请输入正确的手机号");
                return login(findOrCreate(u -> u.phone.equals(phone), u -> { u.phone = phone; u.nickName = "用户" + phone.substring(7); }));
            }
            case "v1/loginByWeChat": {
                String code = f.getOrDefault("code", "").trim();
                if (code.isEmpty()) throw new Fail("微信授权失败");
                return login(findOrCreate(u -> u.wxCode.equals(code), u -> { u.wxCode = code; u.nickName = "微信用户" + u.id; }));
            }
            case "v1/config/appCheckUpgrade": {
                JsonObject up = data.getAsJsonObject("upgrade");
                if (compareVersions(str(up, "verCode"), f.getOrDefault("verCode", "")) <= 0) throw new Fail("已是最新版本");
                return up;
            }
            case "v1/config/fetchConfig": return data.get("config");
            case "v1/config/fetchMenus": return data.get("menus");
            case "v1/config/fetchCategories": return data.get("categories");
            case "v1/task/list": return taskList(f);
            default: return userCall(path, f, auth(userId, token));
        }
    }

    private Object userCall(String path, Map<String, String> f, User u) {
        switch (path) {
            case "v1/invite/fetchMyInvitationCode": return obj("code", u.inviteCode);
            case "v1/invite/isInvited": return obj("isInvited", u.invitedBy.isEmpty() ? "N" : "Y");
            case "v1/invite/fillInInvitationCode": return fillInviteCode(u, f.getOrDefault("code", "").trim());
            case "v1/invite/fetchFriends": {
                List<Object> out = new ArrayList<>();
                users.stream().filter(o -> o.invitedBy.equals(u.id)).sorted(Comparator.comparingLong((User o) -> -o.invitedTime))
                        .forEach(o -> out.add(obj("nickName", o.nickName, "headImgUrl", avatar(o), "rewards", o.inviteRewards, "inviteTime", o.invitedTime)));
                return page(out, f);
            }
            case "v1/recharge/fetchProducts": return data.get("products");
            case "v1/recharge/alipay/createOrder": return createOrder(u, f.getOrDefault("productId", ""));
            case "v1/asset/fetchBalance": return obj("balance", u.balance);
            case "v1/asset/fetchTxList": {
                List<Object> out = new ArrayList<>();
                for (int i = txs.size() - 1; i >= 0; i--) {
                    Tx t = txs.get(i);
                    if (t.userId.equals(u.id)) out.add(obj("id", t.id, "amount", t.amount, "type", t.type, "createdTime", t.time));
                }
                return page(out, f);
            }
            case "v1/task/publish": return String.valueOf(publish(u, f, now()).id);
            case "v1/task/fetchTaskInfo": return taskInfo(u, f);
            case "v1/task/fetchJoinedId": {
                Join j = currentJoin(u, task(num(f, "taskId")));
                return obj("joinedId", j == null ? 0 : j.id);
            }
            case "v1/task/join": return obj("joinedId", join(u, task(num(f, "taskId"))).id);
            case "v1/task/cancel": {
                Join j = ownJoin(u, num(f, "joinedId"));
                if (j.status != 0) throw new Fail("当前状态不能放弃");
                setStatus(j, 4);
                return "";
            }
            case "v1/task/appeal": {
                Join j = ownJoin(u, num(f, "joinedId"));
                if (j.status != 3) throw new Fail("当前状态不能申诉");
                if (task(j.taskId).state != 0) throw new Fail("任务已结束，无法申诉");
                setStatus(j, 7);
                return "";
            }
            case "v1/task/submit": return submit(u, ownJoin(u, num(f, "joinedId")), f.getOrDefault("verifyImageFileName", ""));
            case "v1/task/audit": return audit(u, f);
            case "v1/task/close": {
                Task t = task(num(f, "taskId"));
                if (!t.publisherId.equals(u.id)) throw new Fail("只能关闭自己发布的任务");
                int s = status(t);
                if (s != 0 && s != 2) throw new Fail("任务已结束");
                end(t, 3);
                return "";
            }
            case "v1/task/publishedList": {
                List<Object> out = new ArrayList<>();
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    Task t = tasks.get(i);
                    if (!t.publisherId.equals(u.id)) continue;
                    out.add(obj("taskId", t.id, "taskTitle", t.title, "taskStatus", status(t), "totalCount", t.total,
                            "categoryIcon", str(category(t.categoryId), "icon"), "createdTime", t.created, "expireTime", t.expire,
                            "verifyingCount", count(t, 2), "completedCount", count(t, 6), "uncommittedCount", count(t, 0),
                            "validCount", valid(t), "verifyFailedCount", count(t, 3) + count(t, 7) + count(t, 8)));
                }
                return page(out, f);
            }
            case "v1/task/joinerList": {
                Task t = task(num(f, "taskId"));
                if (!t.publisherId.equals(u.id)) throw new Fail("无权查看");
                int status = (int) num(f, "status");
                List<Object> out = new ArrayList<>();
                for (int i = joins.size() - 1; i >= 0; i--) {
                    Join j = joins.get(i);
                    if (j.taskId != t.id || !statusMatches(j.status, status)) continue;
                    User joiner = user(j.userId);
                    out.add(obj("joinerId", joiner.id, "joinerName", joiner.nickName, "taskTitle", t.title, "taskId", t.id,
                            "joinedId", j.id, "joinedStatus", j.status, "joinerHeadImgUrl", avatar(joiner), "verifyImage", j.imageUrl,
                            "createdTime", j.updated, "expireTime", t.expire));
                }
                return page(out, f);
            }
            case "v1/task/joinedList": {
                int status = (int) num(f, "status");
                List<Object> out = new ArrayList<>();
                for (int i = joins.size() - 1; i >= 0; i--) {
                    Join j = joins.get(i);
                    if (!j.userId.equals(u.id) || !statusMatches(j.status, status)) continue;
                    Task t = task(j.taskId);
                    User p = user(t.publisherId);
                    out.add(obj("joinedId", j.id, "taskId", t.id, "taskTitle", t.title, "categoryName", t.categoryName,
                            "taskStatus", status(t), "joinedStatus", j.status, "publisherId", p.id, "publisherName", p.nickName,
                            "publisherHeadImgUrl", avatar(p), "rewards", t.reward, "createdTime", j.created));
                }
                return page(out, f);
            }
            case "v1/task/fetchUploadToken": return uploadToken(u);
            case "v1/task/deleteFile": {
                String key = f.getOrDefault("fileName", "");
                if (!files.containsKey(key)) throw new Fail("文件不存在");
                if (!u.id.equals(fileOwners.get(key))) throw new Fail("无权删除该文件");
                files.remove(key);
                fileOwners.remove(key);
                return "";
            }
            case "v1/msg/fetchMsg": {
                List<Object> out = new ArrayList<>();
                for (Msg m : msgs) {
                    if (m.userId.equals(u.id) && !m.delivered) out.add(obj("messageId", m.id, "messageType", m.type, "message", m.text, "createdTime", m.time));
                }
                return out;
            }
            case "v1/msg/msgAck": {
                List<String> ids = List.of(f.getOrDefault("messageIds", "").split(","));
                for (Msg m : msgs) {
                    if (m.userId.equals(u.id) && ids.contains(m.id)) m.delivered = true;
                }
                return "";
            }
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---------- users, coins, messages ----------

    private User auth(String userId, String token) {
        for (User u : users) {
            if (u.id.equals(userId) && u.tokens.contains(token)) return u;
        }
        throw new Fail(403, "登录已失效，请重新登录");
    }

    private User findOrCreate(Predicate<User> match, java.util.function.Consumer<User> init) {
        for (User u : users) if (match.test(u)) return u;
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.sex = Integer.parseInt(u.id) % 2 == 0 ? "female" : "male";
        do u.inviteCode = randomCode(6); while (users.stream().anyMatch(o -> o.inviteCode.equals(u.inviteCode)));
        init.accept(u);
        users.add(u);
        int bonus = rewards("register");
        credit(u, bonus, "register");
        message(u, "reward", "欢迎加入！已赠送" + bonus + "金币注册奖励，快去发布或参与任务吧。");
        return u;
    }

    private Object login(User u) {
        String token = randomCode(32);
        u.tokens.add(token);
        return obj("userId", u.id, "headImageUrl", avatar(u), "nickName", u.nickName, "sex", u.sex, "isVip", "N", "token", token);
    }

    private User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        throw new Fail("用户不存在");
    }

    private String avatar(User u) { return base + "/img/avatar-" + u.id + ".png"; }

    private void credit(User u, int amount, String type) {
        u.balance += amount;
        Tx t = new Tx();
        t.id = nextTxId++;
        t.userId = u.id;
        t.amount = amount;
        t.type = type;
        t.time = now();
        txs.add(t);
    }

    private void message(User u, String type, String text) {
        Msg m = new Msg();
        m.id = "m" + nextMsgId++;
        m.userId = u.id;
        m.type = type;
        m.text = text;
        m.time = now();
        msgs.add(m);
    }

    private Object fillInviteCode(User u, String code) {
        if (code.isEmpty()) throw new Fail("请输入邀请码");
        if (!u.invitedBy.isEmpty()) throw new Fail("您已填写过邀请码");
        if (code.equalsIgnoreCase(u.inviteCode)) throw new Fail("不能填写自己的邀请码");
        User inviter = users.stream().filter(o -> o.inviteCode.equalsIgnoreCase(code)).findFirst().orElseThrow(() -> new Fail("邀请码不存在"));
        u.invitedBy = inviter.id;
        u.invitedTime = now();
        int mine = rewards("invitee"), theirs = rewards("inviter");
        credit(u, mine, "fill_in_invitation_code");
        credit(inviter, theirs, "invite");
        u.inviteRewards += theirs;
        message(u, "invite", "填写邀请码成功，获得" + mine + "金币奖励。");
        message(inviter, "invite", "好友" + u.nickName + "填写了您的邀请码，您获得" + theirs + "金币奖励。");
        return obj("reward", String.valueOf(mine));
    }

    // ---------- tasks ----------

    private Task publish(User u, Map<String, String> f, long created) {
        long modeId = num(f, "assistModeId");
        JsonObject mode = null, cat = null;
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("assistModes")) {
                if (m.getAsJsonObject().get("assistModeId").getAsLong() == modeId) { mode = m.getAsJsonObject(); cat = c.getAsJsonObject(); }
            }
        }
        if (mode == null) throw new Fail("任务类型不存在");
        Task t = new Task();
        t.modeId = modeId;
        t.modeName = str(mode, "assistModeName");
        t.categoryId = cat.get("categoryId").getAsInt();
        t.categoryName = str(cat, "categoryName");
        t.total = (int) num(f, "totalCount");
        t.reward = (int) num(f, "reward");
        if (t.total < 1) throw new Fail("任务单数至少为1");
        int min = cat.get("minRewards").getAsInt();
        if (t.reward < min) throw new Fail("任务单价不能低于" + min + "金币");
        String validTime = f.getOrDefault("validTime", "");
        boolean validTimeListed = false;
        for (JsonElement v : cat.getAsJsonArray("validTimeList")) validTimeListed |= v.getAsString().equals(validTime);
        if (!validTimeListed) throw new Fail("请选择有效时间");
        boolean custom = "Y".equals(str(mode, "isCustom"));
        t.title = custom ? f.getOrDefault("taskTitle", "").trim() : str(mode, "defaultTaskTitle");
        t.stepDesc = custom ? f.getOrDefault("taskStepDesc", "").trim() : str(mode, "taskStepDesc");
        t.verifyDesc = custom ? f.getOrDefault("verifyDesc", "").trim() : str(mode, "verifyDesc");
        if (t.title.isEmpty()) throw new Fail("请填写任务标题");
        if (t.stepDesc.isEmpty()) throw new Fail("请填写任务步骤");
        if (t.verifyDesc.isEmpty()) throw new Fail("请填写验证说明");
        t.format = str(mode, "contentFormat");
        t.content = "";
        t.imageUrl = "";
        if (t.format.equals("qr-code")) {
            t.imageUrl = fileUrl(f.getOrDefault("taskImageFileName", ""), "请上传二维码图片");
        } else {
            t.content = f.getOrDefault("taskContent", "").trim();
            if (t.content.isEmpty()) throw new Fail("请填写任务内容");
            if (t.format.equals("link") && !t.content.matches("(?i)https?://\\S+")) throw new Fail("链接格式不正确");
        }
        String verifyKey = f.getOrDefault("verifyImageFileName", "");
        t.verifyImageUrl = verifyKey.isEmpty() ? str(mode, "defaultVerifyImage") : fileUrl(verifyKey, "验证图片不存在");
        long cost = (long) t.total * t.reward;
        if (cost > u.balance) throw new Fail("余额不足，请先充值");
        t.id = nextTaskId++;
        t.publisherId = u.id;
        t.created = created;
        t.expire = created + Long.parseLong(validTime) * 60_000;
        tasks.add(t);
        credit(u, (int) -cost, "task_publish");
        return t;
    }

    private List<Object> taskList(Map<String, String> f) {
        long menuId = num(f, "menuId"), stamp = num(f, "clientTimeStamp");
        JsonArray cats = null;
        for (JsonElement m : data.getAsJsonArray("menus")) {
            if (m.getAsJsonObject().get("id").getAsLong() == menuId) cats = m.getAsJsonObject().getAsJsonArray("categoryIds");
        }
        if (cats == null) throw new Fail("菜单不存在");
        List<Object> out = new ArrayList<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task t = tasks.get(i);
            boolean inMenu = cats.size() == 0;
            for (JsonElement c : cats) inMenu |= c.getAsInt() == t.categoryId;
            if (!inMenu || status(t) != 0 || (stamp > 0 && t.created > stamp)) continue;
            User p = user(t.publisherId);
            out.add(obj("userId", p.id, "headImgUrl", avatar(p), "taskId", t.id, "taskTitle", t.title, "taskStatus", 0, "tag", t.modeName,
                    "rewards", t.reward, "validCount", valid(t), "totalCount", t.total, "categoryName", t.categoryName,
                    "createdTime", t.created, "expireTime", t.expire));
        }
        out.sort(Comparator.comparingLong(o -> -(Long) ((Map<?, ?>) o).get("createdTime")));
        return page(out, f);
    }

    private Object taskInfo(User u, Map<String, String> f) {
        Join j;
        Task t;
        if (f.containsKey("joinedId")) {
            j = join(num(f, "joinedId"));
            t = task(j.taskId);
            if (!j.userId.equals(u.id) && !t.publisherId.equals(u.id)) throw new Fail("无权查看");
        } else {
            t = task(num(f, "taskId"));
            j = currentJoin(u, t);
        }
        User p = user(t.publisherId);
        Object publishInfo = obj("taskId", t.id, "taskTitle", t.title, "taskStatus", status(t), "userId", p.id, "headImgUrl", avatar(p),
                "assistModeId", t.modeId, "rewards", t.reward, "validCount", valid(t), "totalCount", t.total,
                "taskContentFormat", t.format, "taskContent", t.content, "taskImageUrl", t.imageUrl, "taskStepDesc", t.stepDesc,
                "verifyDesc", t.verifyDesc, "verifyImageUrl", t.verifyImageUrl);
        Object submitInfo = j == null ? null : obj("joinedId", j.id, "userId", j.userId, "rewards", t.reward, "joinedStatus", j.status,
                "rejectReason", j.reason, "taskImageUrl", j.imageUrl, "createdTime", j.created);
        return obj("publishInfo", publishInfo, "submitInfo", submitInfo);
    }

    private Join join(User u, Task t) {
        if (t.publisherId.equals(u.id)) throw new Fail("不能参加自己发布的任务");
        if (currentJoin(u, t) != null) throw new Fail("您已参加过该任务");
        int s = status(t);
        if (s == 1) throw new Fail("任务已过期");
        if (s == 3) throw new Fail("任务已关闭");
        if (s != 0) throw new Fail("任务名额已满");
        Join j = new Join();
        j.id = nextJoinId++;
        j.taskId = t.id;
        j.userId = u.id;
        j.created = j.updated = now();
        joins.add(j);
        return j;
    }

    private Object submit(User u, Join j, String key) {
        if (j.status != 0 && j.status != 3) throw new Fail("当前状态不能提交");
        Task t = task(j.taskId);
        if (t.state != 0) throw new Fail(t.state == 1 ? "任务已过期" : "任务已关闭");
        j.imageUrl = fileUrl(key, "请上传验证图片");
        j.reason = "";
        setStatus(j, 2);
        message(user(t.publisherId), "audit", "您发布的任务「" + t.title + "」有新的提交，请及时审核。");
        return "";
    }

    private Object audit(User u, Map<String, String> f) {
        Join j = join(num(f, "joinedId"));
        Task t = task(j.taskId);
        if (!t.publisherId.equals(u.id)) throw new Fail("只能审核自己发布的任务");
        if (j.status != 2) throw new Fail("该提交不在审核中");
        String verdict = f.getOrDefault("auditStatus", "");
        if (verdict.equals("Y")) {
            pay(j, t);
            message(user(j.userId), "audit", "您参与的任务「" + t.title + "」已通过审核，获得" + t.reward + "金币。");
        } else if (verdict.equals("N")) {
            String reason = f.getOrDefault("rejectReason", "").trim();
            if (reason.isEmpty()) throw new Fail("请填写未通过原因");
            j.reason = reason;
            setStatus(j, 3);
            if (t.state != 0) credit(u, t.reward, "task_refund");
            message(user(j.userId), "audit", "您参与的任务「" + t.title + "」未通过审核：" + reason);
        } else {
            throw new Fail("审核结果有误");
        }
        return "";
    }

    private void pay(Join j, Task t) {
        setStatus(j, 6);
        User joiner = user(j.userId);
        credit(joiner, t.reward, "task_income");
        int bonus = (t.reward * rewards("bonusPercent") + 99) / 100;
        if (!joiner.invitedBy.isEmpty() && bonus > 0) {
            User inviter = user(joiner.invitedBy);
            credit(inviter, bonus, "task_bonus");
            joiner.inviteRewards += bonus;
            message(inviter, "reward", "好友" + joiner.nickName + "完成了任务，您获得" + bonus + "金币佣金。");
        }
    }

    /** The platform's verdict on an appeal (status 7): upheld pays the joiner, else status 8. */
    synchronized void decideAppeal(long joinedId, boolean upheld) {
        Join j = join(joinedId);
        if (j.status != 7) throw new Fail("该提交不在申诉中");
        Task t = task(j.taskId);
        if (upheld) {
            pay(j, t);
            message(user(j.userId), "audit", "您对任务「" + t.title + "」的申诉已通过，获得" + t.reward + "金币。");
        } else {
            setStatus(j, 8);
            if (t.state != 0) credit(user(t.publisherId), t.reward, "task_refund");
            message(user(j.userId), "audit", "您对任务「" + t.title + "」的申诉未通过。");
        }
    }

    /** Closes (3) or expires (1) a task: pending participations end, unused coins go back. */
    private void end(Task t, int state) {
        t.state = state;
        for (Join j : joins) {
            if (j.taskId == t.id && j.status == 0) setStatus(j, state == 1 ? 1 : 4);
        }
        int refund = t.reward * (t.total - count(t, 6) - count(t, 2) - count(t, 7));
        User p = user(t.publisherId);
        if (refund > 0) credit(p, refund, "task_refund");
        if (state == 1) message(p, "system", "您发布的任务「" + t.title + "」已到期，退还" + refund + "金币。");
    }

    private void expireTasks() {
        for (Task t : tasks) {
            if (t.state == 0 && now() > t.expire && status(t) != 4) end(t, 1);
        }
    }

    /** 0 open, 2 no places left, 4 every place completed; 1 expired and 3 closed are kept in state. */
    private int status(Task t) {
        if (t.state != 0) return t.state;
        if (count(t, 6) >= t.total) return 4;
        return valid(t) > 0 ? 0 : 2;
    }

    /** Places still free: participations waiting, in review, rejected, appealing or done hold one. */
    private int valid(Task t) {
        return t.total - count(t, 0) - count(t, 2) - count(t, 3) - count(t, 6) - count(t, 7);
    }

    private int count(Task t, int status) {
        int n = 0;
        for (Join j : joins) if (j.taskId == t.id && j.status == status) n++;
        return n;
    }

    private static boolean statusMatches(int status, int wanted) {
        return wanted == -1 || status == wanted || (wanted == 3 && (status == 7 || status == 8));
    }

    private void setStatus(Join j, int status) {
        j.status = status;
        j.updated = now();
    }

    private Task task(long id) {
        for (Task t : tasks) if (t.id == id) return t;
        throw new Fail("任务不存在");
    }

    private Join join(long id) {
        for (Join j : joins) if (j.id == id) return j;
        throw new Fail("订单不存在");
    }

    private Join ownJoin(User u, long id) {
        Join j = join(id);
        if (!j.userId.equals(u.id)) throw new Fail("订单不存在");
        return j;
    }

    /** This user's participation in the task, given-up ones aside (they may join again). */
    private Join currentJoin(User u, Task t) {
        Join found = null;
        for (Join j : joins) if (j.taskId == t.id && j.userId.equals(u.id) && j.status != 4) found = j;
        return found;
    }

    // ---------- recharge ----------

    private Object createOrder(User u, String productId) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "productId").equals(productId)) continue;
            Order o = new Order();
            o.id = String.format("TH%tY%<tm%<td%05d", now(), nextOrderId++);
            o.userId = u.id;
            o.amount = p.get("amount").getAsInt();
            o.give = p.get("giveAmount").getAsInt();
            o.amountText = p.get("fee").getAsInt() + ".00";
            orders.put(o.id, o);
            // Alipay's app-pay string puts out_trade_no, total_amount and subject inside a
            // biz_content JSON and signs all sorted parameters with RSA2. Here they are plain
            // parameters, and sign is an HMAC-SHA1 of only the order id and amount, although
            // sign_type says RSA2.
            String info = "app_id=" + APP_ID + "&method=alipay.trade.app.pay&charset=utf-8&version=1.0&sign_type=RSA2"
                    + "&timestamp=" + enc(String.format("%tF %<tT", now())) + "&out_trade_no=" + o.id
                    + "&total_amount=" + o.amountText + "&subject=" + enc("充值" + o.amount + "金币")
                    + "&notify_url=" + enc(base + "/v1/recharge/alipay/notify") + "&sign=" + enc(sign(o.id + o.amountText));
            return obj("channelData", Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)), "orderId", o.id);
        }
        throw new Fail("充值商品不存在");
    }

    /** Alipay's server notification of a payment; answers "success" as Alipay expects. */
    synchronized String alipayNotify(Map<String, String> f) {
        Order o = orders.get(f.getOrDefault("out_trade_no", ""));
        String status = f.getOrDefault("trade_status", "");
        if (o == null || !APP_ID.equals(f.get("app_id")) || !o.amountText.equals(f.get("total_amount"))
                || !(status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED"))) return "failure";
        if (!o.paid) {
            o.paid = true;
            User u = user(o.userId);
            credit(u, o.amount, "recharge");
            if (o.give > 0) credit(u, o.give, "system_recharge");
            message(u, "recharge", "充值成功，" + (o.amount + o.give) + "金币已到账。");
        }
        return "success";
    }

    // ---------- uploads (Qiniu form and resumable upload, served by StandInServer) ----------

    private String uploadToken(User u) {
        // Shaped like a Qiniu upload token (access key, URL-safe Base64 HMAC-SHA1 of the encoded
        // policy, encoded policy). The access key is the fixed "standin", and the key is the
        // secret drawn at random when the Store is built, so tokens stop verifying once the server
        // restarts.
        String policy = "{\"scope\":\"tohelp\",\"deadline\":" + (now() / 1000 + 3600) + ",\"endUser\":\"" + u.id + "\"}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return "standin:" + sign(encoded) + ":" + encoded;
    }

    /** The user a valid, unexpired upload token was issued to. */
    private String tokenOwner(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // Only the signature and the deadline are checked. Unlike Qiniu, the scope is never
        // compared with the upload, so any key is accepted under any scope.
        if (parts.length != 3 || !sign(parts[2]).equals(parts[1])) throw new Fail(401, "bad token");
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < now() / 1000) throw new Fail(401, "token out of date");
        return str(policy, "endUser");
    }

    synchronized Object upload(String token, String key, byte[] content, String crc32) {
        String owner = tokenOwner(token);
        if (crc32 != null && !crc32.equals(String.valueOf(crc(content)))) throw new Fail(406, "crc32 not match");
        String hash = etag(content);
        if (key == null) key = hash;
        if (files.containsKey(key)) throw new Fail(614, "file exists");
        files.put(key, content);
        fileOwners.put(key, owner);
        return obj("hash", hash, "key", key);
    }

    synchronized Object putBlock(String token, String ctx, byte[] chunk) {
        tokenOwner(token);
        if (ctx == null) {
            ctx = "blk" + nextBlockId++;
            // The expired_at sent below is never enforced. A block stays in blocks until mkfile
            // consumes it, unlike Qiniu, where a ctx stops working after its expiry.
            blocks.put(ctx, new java.io.ByteArrayOutputStream());
        }
        java.io.ByteArrayOutputStream block = blocks.get(ctx);
        if (block == null) throw new Fail(701, "block not found");
        block.writeBytes(chunk);
        // Qiniu answers with a non-empty checksum of the block. This stub always sends an empty
        // string, and its crc32 covers only the chunk just written.
        return obj("ctx", ctx, "checksum", "", "crc32", crc(chunk), "offset", block.size(), "host", base, "expired_at", now() / 1000 + 3600);
    }

    synchronized Object makeFile(String token, String key, String[] ctxs) {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (String c : ctxs) {
            java.io.ByteArrayOutputStream block = blocks.remove(c.trim());
            if (block == null) throw new Fail(701, "block not found");
            all.writeBytes(block.toByteArray());
        }
        return upload(token, key, all.toByteArray(), null);
    }

    synchronized byte[] file(String key) { return files.get(key); }

    private String fileUrl(String key, String missing) {
        if (!files.containsKey(key)) throw new Fail(missing);
        return base + "/files/" + enc(key);
    }

    // ---------- helpers ----------

    synchronized void advanceClock(long millis) { clockOffset += millis; }

    synchronized void setUpgrade(String verCode, String verName) {
        JsonObject up = data.getAsJsonObject("upgrade");
        up.addProperty("verCode", verCode);
        up.addProperty("verName", verName);
    }

    synchronized String page(String name) {
        JsonObject pages = data.getAsJsonObject("pages");
        return pages.has(name) ? str(pages.getAsJsonObject(name), "title") + "\n" + str(pages.getAsJsonObject(name), "body") : null;
    }

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private int rewards(String name) { return data.getAsJsonObject("rewards").get(name).getAsInt(); }

    private JsonObject category(int id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("categoryId").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new Fail("分类不存在");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(Map<String, String> f, String name) {
        try {
            return Long.parseLong(f.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数有误：" + name);
        }
    }

    private static List<Object> page(List<Object> all, Map<String, String> f) {
        int start = (int) Math.max(0, num(f, "start")), size = (int) Math.max(0, num(f, "size"));
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(start + size, all.size())));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private String randomCode(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(letters.charAt(random.nextInt(letters.length())));
        return b.toString();
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long crc(byte[] content) {
        CRC32 c = new CRC32();
        c.update(content);
        return c.getValue();
    }

    /** Qiniu's etag: SHA-1 of the content (of each 4 MB block's SHA-1 for larger files), prefixed and URL-safe Base64. */
    private static String etag(byte[] content) {
        try {
            int block = 4 << 20;
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] sha = null;
            for (int off = 0; off < content.length || off == 0; off += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(content, off, Math.min(block, content.length - off));
                sha = one.digest();
                all.update(sha);
            }
            boolean big = content.length > block;
            byte[] body = big ? all.digest() : sha;
            byte[] out = new byte[21];
            out[0] = (byte) (big ? 0x96 : 0x16);
            System.arraycopy(body, 0, out, 1, 20);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
