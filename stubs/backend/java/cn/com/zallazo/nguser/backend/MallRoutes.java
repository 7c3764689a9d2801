/*
 * Part of the backend stand-in (see Backend): the mall paths of products with their skus,
 * reviews and posts, the cart, settlement and orders, payment requests, refunds and after-sale
 * applications, shipping addresses and the area lists. Seeded from backend/mall.json; what a user
 * does is kept per access token in the collections "mallCart", "mallAddresses" and "mallOrders".
 * Payment is never confirmed here: the pay stand-ins answer unpaid, so orders stay unpaid.
 */
package cn.com.zallazo.nguser.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MallRoutes implements Backend.Routes {

    private static final String CLI = "/zallazo/app/cli/item/";
    /** Order states, as the order screens name them. */
    public static final int UNPAID = 1, CLOSED = 2, PAID = 3, SHIPPED = 4, TO_REVIEW = 5, DONE = 6, REFUNDING = 7;
    /** After-sale application states as the after-sale list reads them (0 submitted, 1 failed); a cancelled one is 2. */
    static final int SUBMITTED = 0, CANCELLED = 2;
    /** The list tabs (reservationType) 0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to review. */
    private static final int[] TAB_STATUS = {0, UNPAID, PAID, SHIPPED, TO_REVIEW};
    static final long PAY_MINUTES = 30;
    /** After-sale stays open this many days from the goods' receipt (the usual seven-day return). */
    public static final long SERVICE_DAYS = 7;

    static Store s() {
        return Backend.store();
    }

    @Override
    public void register(Backend b) {
        // products
        b.route(CLI + "getItemInfo/3.1.0", r -> itemInfo(item(r.param("itemId")), AccountRoutes.optionalUser(r)));
        b.route(CLI + "listItemSkus/3.1.0", r -> skus(item(r.param("itemId"))));
        b.route(CLI + "listAllComment/3.1.0", this::comments);
        b.route(CLI + "listItemPost/3.1.0", r -> zeroBasedPage(byItem("mallItemPosts", r.param("itemId")), r));
        // cart
        b.route(CLI + "cart/getGoodsNum/3.1.0", r -> one("goodsNum", cartOf(token(r)).stream().mapToLong(c -> num(c.get("quantity"))).sum()));
        b.route(CLI + "cart/addItemsToCart/3.1.0", this::addToCart);
        b.route(CLI + "cart/getUserCart/3.1.0", this::userCart);
        b.route(CLI + "cart/changeItemInCart/3.1.0", this::changeCart);
        b.route(CLI + "cart/deleteItemFromCart/3.1.0", r -> {
            String token = token(r);
            for (String id : r.param("cartDetailIds").split(",")) {
                if (!id.trim().isEmpty()) s().list("mallCart").removeIf(c -> token.equals(c.get("token")) && String.valueOf(c.get("cartDetailId")).equals(id.trim()));
            }
            return null;
        });
        b.route(CLI + "cart/recommendForYou/3.1.0", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : s().list("mallItems")) {
                list.add(map("itemId", item.get("itemId"), "mainTitle", item.get("mainTitle"), "imgUrl", item.get("imgUrl"), "salePrice", item.get("salePrice")));
            }
            return zeroBasedPage(list, r);
        });
        b.route(CLI + "cart/account/4.0.6", r -> account(token(r), r.param("items"), num(r.param("addressId"))));
        b.route(CLI + "cart/makeOrder/4.0.6", this::makeOrder);
        b.route(CLI + "order/payOrder/3.1.0", this::payOrder);
        // orders
        b.route(CLI + "order/list/3.1.0", this::orders);
        b.route(CLI + "order/detail/4.0.8", r -> detail(order(r)));
        b.route(CLI + "order/cancelOrder/3.1.0", r -> {
            Map<String, Object> o = order(r);
            move(o, UNPAID, CLOSED);
            o.put("descrip", r.param("descrip"));
            return null;
        });
        b.route(CLI + "order/recvGoods/4.0.6", r -> {
            Map<String, Object> o = order(r);
            move(o, SHIPPED, TO_REVIEW);
            o.put("recvTime", System.currentTimeMillis());
            return null;
        });
        b.route(CLI + "order/deleteOrder/3.1.0", r -> {
            Map<String, Object> o = order(r);
            int status = (int) num(o.get("orderStatus"));
            if (status != CLOSED && status != TO_REVIEW && status != DONE) throw new Backend.ApiError(1, "该订单不能删除");
            s().list("mallOrders").remove(o);
            return null;
        });
        b.route(CLI + "order/applyRefund/3.1.0", this::applyRefund);
        b.route(CLI + "order/getRefundApply/3.1.0", r -> {
            Object refund = order(r).get("refund");
            if (refund == null) throw new Backend.ApiError(1, "没有退款申请");
            return refund;
        });
        b.route(CLI + "order/cancelRefundApply/3.1.0", r -> {
            Map<String, Object> o = order(r);
            move(o, REFUNDING, PAID);
            o.remove("refund");
            return null;
        });
        b.route(CLI + "order/getOrderCommentItems/3.1.0", r -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> o = order(r);
            for (Map<String, Object> sku : skusOf(o)) if (!Boolean.TRUE.equals(sku.get("commented"))) list.add(good(o, sku));
            return zeroBasedPage(list, r);
        });
        b.route(CLI + "order/commentOrderItem/4.0.6", this::comment);
        // after-sale
        b.route(CLI + "service/getOrderServiceItems/3.1.0", r -> {
            Map<String, Object> o = order(r);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> sku : skusOf(o)) items.add(good(o, sku));
            return map("orderCode", o.get("orderCode"), "createTime", o.get("createTime"), "items", items);
        });
        b.route(CLI + "service/applyOrderService/3.1.0", this::applyService);
        b.route(CLI + "service/getServiceApplyDetail/3.1.0", r -> serviceOf(orderSku(r)));
        // flow steps (operType): 1 submitted, 2 cancelled; a cancelled application may be sent again.
        // An application's status is what the after-sale list reads: SUBMITTED, or CANCELLED (the list names no such state).
        b.route(CLI + "service/cancelServiceApply/3.1.0", r -> {
            Map<String, Object> service = serviceOf(orderSku(r));
            if (num(service.get("cancleButton")) != 1) throw new Backend.ApiError(1, "该申请不能取消");
            flow(service, 2);
            service.putAll(map("status", CANCELLED, "cancleButton", 0, "againButton", 1));
            return "ok";
        });
        b.route(CLI + "service/againApply/3.1.0", r -> {
            Map<String, Object> service = serviceOf(orderSku(r));
            if (num(service.get("againButton")) != 1) throw new Backend.ApiError(1, "该申请不能再次提交");
            flow(service, 1);
            service.putAll(map("status", SUBMITTED, "cancleButton", 1, "againButton", 0));
            return "ok";
        });
        b.route(CLI + "service/fillServiceExpress/3.1.0", r -> {
            Map<String, Object> service = serviceOf(orderSku(r));
            if (empty(r.param("expressNum"))) throw new Backend.ApiError(1, "请填写快递单号");
            Map<String, Object> express = map("transCompanyCode", r.param("transCompanyCode"), "expressNum", r.param("expressNum"),
                    "transCompanies", s().get("mallTransCompanies"));
            for (Map<String, Object> c : s().list("mallTransCompanies")) {
                if (c.get("code").equals(r.param("transCompanyCode"))) express.put("transCompanyName", c.get("name"));
            }
            service.put("express", express);
            service.put("filledExpress", 1);
            return "ok";
        });
        b.route(CLI + "order/getAllServiceItem/3.1.0", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : ordersOf(token(r))) {
                for (Map<String, Object> sku : skusOf(o)) {
                    if (sku.get("service") == null) continue;
                    Map<String, Object> service = (Map<String, Object>) sku.get("service");
                    list.add(map("orderSkuId", sku.get("orderSkuId"), "skuName", sku.get("skuName"), "pictures", list(sku.get("imgUrl")),
                            "titles", list(sku.get("reamTitle")), "amount", service.get("refundAmount"), "num", service.get("quantity"),
                            "status", service.get("status")));
                }
            }
            return zeroBasedPage(list, r);
        });
        // addresses
        b.route(CLI + "address/getAllProvinces/3.1.0", r -> s().list("mallProvinces"));
        b.route(CLI + "address/getAllCitiesInProvince/3.1.0", r -> byField("mallCities", "provinceId", r.param("provinceId")));
        b.route(CLI + "address/getAllDistrictsInCity/3.1.0", r -> byField("mallDistricts", "cityId", r.param("cityId")));
        b.route(CLI + "address/getUserAddresses/3.1.0", r -> zeroBasedPage(addressesOf(token(r)), r));
        b.route(CLI + "address/getUserAddressDetail/3.1.0", r -> address(token(r), num(r.param("addressId"))));
        b.route(CLI + "address/addUserAddress/3.1.0", r -> {
            Map<String, Object> a = s().add("mallAddresses", map("token", token(r)));
            a.put("addressId", a.get("id"));
            fillAddress(a, r);
            return "ok";
        });
        b.route(CLI + "address/updateUserAddress/3.1.0", r -> {
            fillAddress(address(token(r), num(r.param("addressId"))), r);
            return "ok";
        });
        b.route(CLI + "address/deleteUserAddress/3.1.0", r -> {
            s().list("mallAddresses").remove(address(token(r), num(r.param("addressId"))));
            return "ok";
        });
    }

    // ---- products

    static Map<String, Object> item(Object itemId) {
        Map<String, Object> item = s().find("mallItems", "itemId", itemId);
        if (item == null) throw new Backend.ApiError(1, "商品不存在");
        return item;
    }

    /**
     * The seed product of an id: the community's own, else one made from the product the mall serves under that id (the
     * ids are shared) and kept among the seed products, so that collecting it, and the collections listing it, work for
     * every product of the mall; null when neither has it.
     */
    static Map<String, Object> seedProduct(Object id) {
        Map<String, Object> seed = s().find("seedProducts", "seedProductId", id);
        Map<String, Object> item = s().find("mallItems", "itemId", id);
        if (seed != null || item == null) return seed;
        return s().add("seedProducts", map("seedProductId", item.get("itemId"), "name", item.get("mainTitle"), "picture", item.get("imgUrl"),
                "price", item.get("salePrice"), "isAllowBuy", 1));
    }

    /** A product as its detail screen shows it; collected (isSeed) as the seed-product collections say, the ids being shared. */
    private Object itemInfo(Map<String, Object> item, Map<String, Object> me) {
        Map<String, Object> info = new LinkedHashMap<>(item);
        boolean seeded = false;
        for (Map<String, Object> c : s().list("seedCollections")) {
            seeded |= me != null && String.valueOf(c.get("userId")).equals(String.valueOf(me.get("userId")))
                    && String.valueOf(c.get("seedProductId")).equals(String.valueOf(item.get("itemId")));
        }
        info.put("isSeed", seeded ? 1 : 0);
        List<Map<String, Object>> comments = byItem("mallComments", item.get("itemId"));
        info.put("allCommentNum", comments.size());
        info.put("hasPicNum", comments.stream().filter(c -> !list(c.get("imgUrls")).isEmpty()).count());
        info.put("comment", comments.isEmpty() ? null : comments.get(0));
        return info;
    }

    private Object skus(Map<String, Object> item) {
        Map<String, Object> sku = (Map<String, Object>) item.get("itemSku");
        return map("imgUrl", item.get("imgUrl"), "salePrice", item.get("salePrice"), "reamTitle", item.get("reamTitle"),
                "specs", sku.get("specs"), "skus", sku.get("skus"));
    }

    /** The sku and its product, as one flat map. */
    static Map<String, Object> sku(long skuId) {
        for (Map<String, Object> item : s().list("mallItems")) {
            for (Map<String, Object> sku : (List<Map<String, Object>>) ((Map<String, Object>) item.get("itemSku")).get("skus")) {
                if (num(sku.get("skuId")) == skuId) {
                    Map<String, Object> m = new LinkedHashMap<>(sku);
                    m.put("itemId", item.get("itemId"));
                    m.put("reamTitle", item.get("reamTitle"));
                    m.put("imgUrl", item.get("imgUrl"));
                    m.put("isSupportPumpkinCoin", item.get("isSupportPumpkinCoin"));
                    m.put("status", item.get("isPuton"));
                    return m;
                }
            }
        }
        throw new Backend.ApiError(1, "商品规格不存在");
    }

    private Object comments(Request r) {
        List<Map<String, Object>> list = new ArrayList<>(byItem("mallComments", r.param("itemId")));
        if ("1".equals(r.param("hasPic"))) list.removeIf(c -> list(c.get("imgUrls")).isEmpty());
        return map("comments", zeroBasedPage(list, r));
    }

    // ---- cart

    static List<Map<String, Object>> cartOf(String token) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s().list("mallCart")) if (token.equals(c.get("token"))) list.add(c);
        return list;
    }

    private Object addToCart(Request r) {
        if (!merge(token(r), num(r.param("skuId")), r.intParam("quantity", 1))) throw new Backend.ApiError(1, "库存不足");
        return null;
    }

    /** Adds quantity of a sku to the user's cart line for it; false when that passes the stock. */
    static boolean merge(String token, long skuId, long quantity) {
        Map<String, Object> sku = sku(skuId);
        Map<String, Object> line = null;
        for (Map<String, Object> c : cartOf(token)) if (num(c.get("skuId")) == skuId) line = c;
        long total = quantity + (line == null ? 0 : num(line.get("quantity")));
        if (quantity < 1 || total > num(sku.get("stockQuantity"))) return false;
        if (line == null) {
            line = s().add("mallCart", map("token", token, "skuId", skuId));
            line.put("cartDetailId", line.get("id"));
        }
        line.put("quantity", total);
        return true;
    }

    private Object cartLine(Map<String, Object> c) {
        Map<String, Object> m = sku(num(c.get("skuId")));
        m.put("cartDetailId", c.get("cartDetailId"));
        m.put("quantity", c.get("quantity"));
        return m;
    }

    private Object userCart(Request r) {
        List<Object> list = new ArrayList<>();
        String token = r.param("accessToken");
        if (empty(token)) {
            // A guest's cart lives on the phone; the server only fills in the skus.
            for (Map<String, Object> c : lines(r.param("items"))) {
                c.put("cartDetailId", c.get("skuId"));
                list.add(cartLine(c));
            }
        } else {
            // A guest's lines that come along on the first visit signed in join the user's cart
            // (the app then clears its own copy).
            for (Map<String, Object> c : lines(r.param("items"))) merge(token, num(c.get("skuId")), num(c.get("quantity")));
            for (Map<String, Object> c : cartOf(token)) list.add(cartLine(c));
        }
        return list;
    }

    private Object changeCart(Request r) {
        String token = token(r);
        Map<String, Object> line = null;
        for (Map<String, Object> c : cartOf(token)) if (String.valueOf(c.get("cartDetailId")).equals(r.param("cartDetailId"))) line = c;
        if (line == null) throw new Backend.ApiError(1, "购物车中没有该商品");
        long skuId = num(r.param("skuId"));
        int quantity = r.intParam("quantity", 1);
        if (quantity < 1 || quantity > num(sku(skuId).get("stockQuantity"))) throw new Backend.ApiError(1, "数量超出范围");
        line.put("skuId", skuId);
        line.put("quantity", quantity);
        return cartLine(line);
    }

    /** The items sent by settlement: a JSON list of {skuId, quantity}. */
    static List<Map<String, Object>> lines(String items) {
        if (empty(items)) return new ArrayList<>();
        List<Map<String, Object>> list = new Gson().fromJson(items, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    // ---- settlement and payment

    /** Goods sum, freight (free from mallFreight.freeAbove), and the coin rule the order may use. */
    static Map<String, Object> account(String token, String items, long addressId) {
        List<Object> products = new ArrayList<>();
        double goods = 0, valid = 0;
        String toast = "";
        for (Map<String, Object> line : lines(items)) {
            Map<String, Object> sku = sku(num(line.get("skuId")));
            long quantity = num(line.get("quantity"));
            if (quantity < 1 || quantity > num(sku.get("stockQuantity"))) toast = sku.get("skuName") + " 库存不足";
            sku.put("quantity", quantity);
            double sum = Double.parseDouble(String.valueOf(sku.get("salePrice"))) * quantity;
            goods += sum;
            if (num(sku.get("isSupportPumpkinCoin")) == 1) valid += sum;
            products.add(sku);
        }
        if (products.isEmpty()) throw new Backend.ApiError(1, "请选择商品");
        Map<String, Object> freight = (Map<String, Object>) s().get("mallFreight");
        boolean free = goods >= ((Number) freight.get("freeAbove")).doubleValue();
        double trans = free ? 0 : ((Number) freight.get("fee")).doubleValue();
        Map<String, Object> rule = (Map<String, Object>) s().get("mallPumpkinRule");
        long coins = coins(token);
        double amount = round(goods + trans);
        Map<String, Object> a = map("goodsAmount", round(goods), "transAmount", trans, "orderAmount", amount, "isTransFree", free ? 1 : 0,
                "transCompanyCode", "SF", "transCompanyName", "顺丰速运", "items", products, "userPumpkinCoin", coins,
                "pumpkinCoinUseRule", rule, "stockQuantity", 1, "toastMessage", toast, "validGoodsAmount", round(valid),
                "userCanUsePumpkinCoin", valid >= ((Number) rule.get("minOrderPrice")).doubleValue() && coins >= num(rule.get("minPumpkinCoin")) ? 1 : 0);
        Map<String, Object> address = null;
        for (Map<String, Object> ad : addressesOf(token)) {
            if (num(ad.get("addressId")) == addressId || (address == null && num(ad.get("isDefault")) == 1)) address = ad;
        }
        if (address == null && !addressesOf(token).isEmpty()) address = addressesOf(token).get(0);
        a.put("hasAddress", address == null ? 0 : 1);
        if (address != null) {
            a.put("addressId", address.get("addressId"));
            a.put("consignee", address.get("consignee"));
            a.put("contact", address.get("contact"));
            a.put("address", address.get("betterAddress"));
        }
        return a;
    }

    static long coins(String token) {
        Object c = s().get("mallCoins:" + token);
        return c == null ? num(s().get("mallUserPumpkinCoin")) : num(c);
    }

    private Object makeOrder(Request r) {
        String token = token(r);
        Map<String, Object> a = account(token, r.param("items"), num(r.param("addressId")));
        if (num(a.get("hasAddress")) == 0) throw new Backend.ApiError(1, "请填写收货地址");
        if (!empty((String) a.get("toastMessage"))) throw new Backend.ApiError(1, (String) a.get("toastMessage"));
        long coins = num(r.param("pumpkinCoin"));
        long discount = num(r.param("discountMoney"));
        Map<String, Object> rule = (Map<String, Object>) a.get("pumpkinCoinUseRule");
        double amount = ((Number) a.get("orderAmount")).doubleValue();
        if (coins > 0) {
            long rate = num(rule.get("pumpkinCoinExchangeCashRate"));
            if (num(a.get("userCanUsePumpkinCoin")) != 1 || coins > num(a.get("userPumpkinCoin")) || coins % rate != 0
                    || discount != coins / rate || discount > num(rule.get("maxDiscountMoney"))
                    || discount > (long) (((Number) a.get("validGoodsAmount")).doubleValue() * ((Number) rule.get("maxOrderUseRate")).doubleValue())) {
                throw new Backend.ApiError(1, "南瓜币使用有误");
            }
            s().put("mallCoins:" + token, num(a.get("userPumpkinCoin")) - coins);
        } else {
            discount = 0;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> o = s().add("mallOrders", map("token", token));
        o.put("orderId", o.get("id"));
        o.put("orderCode", "NG" + o.get("id"));
        o.put("orderStatus", UNPAID);
        o.put("createTime", now);
        o.put("deadlineTime", now + PAY_MINUTES * 60000);
        o.put("consignee", a.get("consignee"));
        o.put("contact", a.get("contact"));
        o.put("address", a.get("address"));
        o.put("goodAmount", a.get("goodsAmount"));
        o.put("transAmount", a.get("transAmount"));
        o.put("discountMoney", (double) discount);
        o.put("payAmount", round(amount - discount));
        o.put("buyerMessage", r.param("buyerMessage"));
        o.put("transName", a.get("transCompanyName"));
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Object p : (List<Object>) a.get("items")) {
            Map<String, Object> sku = new LinkedHashMap<>((Map<String, Object>) p);
            sku.put("orderSkuId", s().newId());
            sku.put("unitPrice", Double.parseDouble(String.valueOf(sku.get("salePrice"))));
            skus.add(sku);
            s().list("mallCart").removeIf(c -> token.equals(c.get("token")) && num(c.get("skuId")) == num(sku.get("skuId")));
        }
        o.put("skus", skus);
        return map("orderId", o.get("orderId"), "orderCode", o.get("orderCode"), "orderAmount", o.get("payAmount"),
                "systemTime", now, "deadlineTime", o.get("deadlineTime"));
    }

    /** Signs a pay request for the chosen method (1 WeChat, 2 Alipay); the order stays unpaid until the payer confirms. */
    private Object payOrder(Request r) {
        Map<String, Object> o = order(r);
        expire(o);
        if (num(o.get("orderStatus")) != UNPAID) throw new Backend.ApiError(1, "订单不是待付款状态");
        int payType = r.intParam("payType", 0);
        if (payType != 1 && payType != 2) throw new Backend.ApiError(1, "不支持的支付方式");
        Map<String, Object> pay = map("payType", payType, "orderId", o.get("orderId"), "orderCode", o.get("orderCode"),
                "orderAmount", o.get("payAmount"), "leftAmount", o.get("payAmount"), "payStatus", 0,
                "systemTime", System.currentTimeMillis(), "deadlineTime", o.get("deadlineTime"));
        if (payType == 2) {
            // The Alipay order string here carries only the trade number and the amount, with no
            // sign or sign_type fields; the Alipay app SDK expects an order string that the
            // merchant has signed, and a payment started from this one fails.
            pay.put("alipay", "out_trade_no=\"" + o.get("orderCode") + "\"&total_fee=\"" + o.get("payAmount") + "\"");
        } else {
            // Every WeChat field is a fixed string or is derived from the order, and sign is not
            // computed over the other fields with a merchant key. WeChat Pay checks that signature
            // before it shows the payment, so the WeChat app refuses this request instead of
            // paying.
            pay.put("weixin", map("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", "prepay-" + o.get("orderCode"),
                    "packag", "Sign=WXPay", "nonceStr", String.valueOf(o.get("id")), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "stand-in"));
        }
        return pay;
    }

    // ---- orders

    static List<Map<String, Object>> ordersOf(String token) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : s().list("mallOrders")) if (token.equals(o.get("token"))) list.add(o);
        return list;
    }

    static List<Map<String, Object>> skusOf(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("skus");
    }

    private Map<String, Object> order(Request r) {
        for (Map<String, Object> o : ordersOf(token(r))) {
            if (String.valueOf(o.get("orderId")).equals(r.param("orderId"))) {
                expire(o);
                return o;
            }
        }
        throw new Backend.ApiError(1, "订单不存在");
    }

    /** An unpaid order past its deadline closes. */
    static void expire(Map<String, Object> o) {
        if (num(o.get("orderStatus")) == UNPAID && System.currentTimeMillis() > num(o.get("deadlineTime"))) o.put("orderStatus", CLOSED);
    }

    /** The photos a request sends, comma-joined (PhotoGridAdapter.getUrls). */
    private static List<Object> imgUrls(Request r) {
        return empty(r.param("imgUrls")) ? new ArrayList<>() : list((Object[]) r.param("imgUrls").split(","));
    }

    static Object move(Map<String, Object> o, int from, int to) {
        if (num(o.get("orderStatus")) != from) throw new Backend.ApiError(1, "订单状态已改变");
        o.put("orderStatus", to);
        return null;
    }

    private Object orders(Request r) {
        int type = r.intParam("reservationType", 0);
        List<Object> list = new ArrayList<>();
        List<Map<String, Object>> all = ordersOf(token(r));
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> o = all.get(i);
            expire(o);
            if (type > 0 && type < TAB_STATUS.length && num(o.get("orderStatus")) != TAB_STATUS[type]) continue;
            List<Object> imgs = new ArrayList<>(), titles = new ArrayList<>();
            long quantity = 0;
            for (Map<String, Object> sku : skusOf(o)) {
                imgs.add(sku.get("imgUrl"));
                titles.add(sku.get("reamTitle"));
                quantity += num(sku.get("quantity"));
            }
            Map<String, Object> m = summary(o);
            m.put("imgUrl", imgs);
            m.put("reamTitle", titles);
            m.put("quantity", quantity);
            list.add(m);
        }
        return zeroBasedPage(list, r);
    }

    private Map<String, Object> summary(Map<String, Object> o) {
        long now = System.currentTimeMillis();
        return map("orderId", o.get("orderId"), "orderCode", o.get("orderCode"), "orderStatus", o.get("orderStatus"),
                "payAmount", o.get("payAmount"), "systemTime", now, "deadlineTime", o.get("deadlineTime"),
                "remainTime", num(o.get("orderStatus")) == UNPAID ? Math.max(0, num(o.get("deadlineTime")) - now) : 0);
    }

    private Object detail(Map<String, Object> o) {
        Map<String, Object> m = summary(o);
        for (String k : new String[]{"createTime", "consignee", "contact", "address", "goodAmount", "transAmount", "discountMoney", "transName", "expressNum"}) {
            m.put(k, o.get(k));
        }
        Map<String, Object> refund = (Map<String, Object>) o.get("refund");
        m.put("applyRefundStatus", refund == null ? 0 : refund.get("applyStatus"));
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> sku : skusOf(o)) goods.add(good(o, sku));
        m.put("userGoodDetailInfo", goods);
        m.put("userTransDetailInfo", o.get("trans") == null ? new ArrayList<>() : o.get("trans"));
        return m;
    }

    /**
     * An ordered sku as the order screens show it. After-sale is allowed (serviceStatus 1) once the goods are received, and
     * past (isServicePast 1) SERVICE_DAYS after their receipt; an order not received, closed or refunded allows none (0);
     * an application made shows its progress (2).
     */
    private Map<String, Object> good(Map<String, Object> o, Map<String, Object> sku) {
        long status = num(o.get("orderStatus"));
        boolean received = status == TO_REVIEW || status == DONE;
        long receipt = num(o.containsKey("recvTime") ? o.get("recvTime") : o.get("createTime"));
        boolean past = received && System.currentTimeMillis() > receipt + SERVICE_DAYS * 24 * 3600000;
        return map("orderSkuId", sku.get("orderSkuId"), "itemId", sku.get("itemId"), "reamTitle", sku.get("reamTitle"),
                "skuName", sku.get("skuName"), "imgUrl", sku.get("imgUrl"), "unitPrice", sku.get("unitPrice"), "quantity", sku.get("quantity"),
                "isServicePast", past ? 1 : 0, "serviceStatus", sku.get("service") != null ? 2 : received ? 1 : 0);
    }

    private Object applyRefund(Request r) {
        Map<String, Object> o = order(r);
        move(o, PAID, REFUNDING);
        long now = System.currentTimeMillis();
        List<Object> flow = new ArrayList<>();
        flow.add(map("typeName", "提交退款申请", "status", 1, "createTime", now));
        o.put("refund", map("applyStatus", 1, "refundType", "仅退款", "refundAmount", o.get("payAmount"), "descrip", r.param("descrip"),
                "refundHint", "商家将在3个工作日内处理", "refundFlow", flow));
        return null;
    }

    private Object comment(Request r) {
        if (empty(r.param("content"))) throw new Backend.ApiError(1, "请填写评价内容");
        for (Map<String, Object> o : ordersOf(token(r))) {
            for (Map<String, Object> sku : skusOf(o)) {
                if (!String.valueOf(sku.get("orderSkuId")).equals(r.param("orderSkuId"))) continue;
                if (num(o.get("orderStatus")) != TO_REVIEW || Boolean.TRUE.equals(sku.get("commented"))) throw new Backend.ApiError(1, "该商品不能评价");
                sku.put("commented", true);
                s().add("mallComments", map("itemId", sku.get("itemId"), "nickName", "我", "isAnonymous", r.intParam("isAnonymous", 0),
                        "createTime", System.currentTimeMillis(), "skuName", sku.get("skuName"), "content", r.param("content"),
                        "imgUrls", imgUrls(r)));
                if (skusOf(o).stream().allMatch(k -> Boolean.TRUE.equals(k.get("commented")))) o.put("orderStatus", DONE);
                return null;
            }
        }
        throw new Backend.ApiError(1, "订单商品不存在");
    }

    // ---- after-sale

    private Map<String, Object> orderSku(Request r) {
        return skuIn(orderOfSku(r), r);
    }

    private Map<String, Object> orderOfSku(Request r) {
        for (Map<String, Object> o : ordersOf(token(r))) if (skuIn(o, r) != null) return o;
        throw new Backend.ApiError(1, "订单商品不存在");
    }

    private static Map<String, Object> skuIn(Map<String, Object> o, Request r) {
        for (Map<String, Object> sku : skusOf(o)) if (String.valueOf(sku.get("orderSkuId")).equals(r.param("orderSkuId"))) return sku;
        return null;
    }

    private static Map<String, Object> serviceOf(Map<String, Object> sku) {
        Map<String, Object> service = (Map<String, Object>) sku.get("service");
        if (service == null) throw new Backend.ApiError(1, "没有售后申请");
        return service;
    }

    private static void flow(Map<String, Object> service, int operType) {
        ((List<Object>) service.get("serviceFlow")).add(map("operType", operType, "status", 1, "createTime", System.currentTimeMillis()));
    }

    private Object applyService(Request r) {
        Map<String, Object> o = orderOfSku(r);
        Map<String, Object> sku = skuIn(o, r);
        int type = r.intParam("type", 0);
        int quantity = r.intParam("quantity", 0);
        if (type != 1 && type != 2) throw new Backend.ApiError(1, "请选择售后类型");
        if (quantity < 1 || quantity > num(sku.get("quantity"))) throw new Backend.ApiError(1, "申请数量有误");
        if (empty(r.param("descrip"))) throw new Backend.ApiError(1, "请填写申请原因");
        if (sku.get("service") != null) throw new Backend.ApiError(1, "已申请售后");
        Map<String, Object> good = good(o, sku);
        if (num(good.get("isServicePast")) == 1) throw new Backend.ApiError(1, "该订单已超过售后期限");
        if (num(good.get("serviceStatus")) != 1) throw new Backend.ApiError(1, "该订单无法申请售后");
        Map<String, Object> service = map("type", type, "quantity", quantity, "descrip", r.param("descrip"), "imgUrls", imgUrls(r), "status", SUBMITTED,
                "refundAmount", round(((Number) sku.get("unitPrice")).doubleValue() * quantity), "filledExpress", 0,
                "cancleButton", 1, "againButton", 0, "serviceFlow", new ArrayList<>(), "postAddress", s().get("mallRefundAddress"),
                "express", map("transCompanies", s().get("mallTransCompanies")));
        flow(service, 1);
        sku.put("service", service);
        return null;
    }

    // ---- addresses

    static List<Map<String, Object>> addressesOf(String token) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : s().list("mallAddresses")) if (token.equals(a.get("token"))) list.add(a);
        return list;
    }

    private Map<String, Object> address(String token, long addressId) {
        for (Map<String, Object> a : addressesOf(token)) if (num(a.get("addressId")) == addressId) return a;
        throw new Backend.ApiError(1, "地址不存在");
    }

    /** Checks and stores the sent fields (betterAddress carries the street part); a new default address clears the old one. */
    private void fillAddress(Map<String, Object> a, Request r) {
        String phone = r.param("contact");
        String detail = r.param("betterAddress");
        if (empty(r.param("consignee")) || phone == null || !phone.matches("1\\d{10}") || empty(detail)) {
            s().list("mallAddresses").removeIf(x -> x == a && !x.containsKey("consignee"));
            throw new Backend.ApiError(1, "收货信息不完整");
        }
        Map<String, Object> province = s().find("mallProvinces", "provinceId", r.param("provinceId"));
        Map<String, Object> city = s().find("mallCities", "cityId", r.param("cityId"));
        Map<String, Object> district = s().find("mallDistricts", "districtId", r.param("districtId"));
        if (province == null || city == null || district == null) {
            s().list("mallAddresses").removeIf(x -> x == a && !x.containsKey("consignee"));
            throw new Backend.ApiError(1, "请选择所在地区");
        }
        if (r.intParam("isDefault", 0) == 1) for (Map<String, Object> x : addressesOf(String.valueOf(a.get("token")))) x.put("isDefault", 0);
        String area = province.get("provinceName") + " " + city.get("cityName") + " " + district.get("districtName");
        a.putAll(map("consignee", r.param("consignee"), "contact", phone, "provinceId", province.get("provinceId"), "cityId", city.get("cityId"),
                "districtId", district.get("districtId"), "area", area, "address", detail,
                "betterAddress", area + " " + detail, "isDefault", r.intParam("isDefault", 0)));
    }

    // ---- helpers

    static String token(Request r) {
        String token = r.param("accessToken");
        if (empty(token)) throw new Backend.ApiError(3, "请先登录");
        return token;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o == null || String.valueOf(o).trim().isEmpty()) return 0;
        return (long) Double.parseDouble(String.valueOf(o).trim());
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static Map<String, Object> one(String k, Object v) {
        return map(k, v);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }

    static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : value == null ? new ArrayList<>() : list(new Object[]{value});
    }

    static List<Map<String, Object>> byField(String collection, String field, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s().list(collection)) if (String.valueOf(m.get(field)).equals(String.valueOf(value))) list.add(m);
        return list;
    }

    static List<Map<String, Object>> byItem(String collection, Object itemId) {
        return byField(collection, "itemId", itemId);
    }

    /** The app's mall lists count pages from 0. */
    static <T> List<T> zeroBasedPage(List<T> list, Request r) {
        return s().page(list, r.intParam("pageNum", 0) + 1, r.intParam("pageSize", 10));
    }
}
