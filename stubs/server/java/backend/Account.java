// Stand-in for the agency's backend (https://shop-api.example/api/), which can't be had here:
// one registered user and everything the server keeps for them, as the JSON objects it stores.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live state of one user. Lists hold the stored objects (ids are ints, times epoch seconds):
 * cart {id,item_id,item_title,item_image,item_link,item_price,quantity,color_size,comment,seller_id,seller_name,source};
 * bookmarks {id,item_id,...,time,score}; orders {id,code,time_created,time_deposit,status,note,exchange,deposit,
 * shops[{id,code,seller_id,seller_name,source,status,fee_type,is_mes,comment[],items[{id,...,status_id,complaint_id}]}]};
 * complaints {id,order_id,shop_id,item_id,type,price,status,time,comment[],image_complaint[3]};
 * topups {id,full_name,money,type,money_code,bank,comment,temp_status,time};
 * money {id,time,type,amount (signed VND),comment}; messages {id,type,order_id,shop_id,complaint_id,message,
 * user_name_send,is_view,time_created,status}; config: notification type key → 0/1.
 */
public class Account {
    public final JsonObject profile;
    public String password;
    public String token;
    public String deviceToken;
    public final List<JsonObject> cart = new ArrayList<>();
    public final List<JsonObject> bookmarks = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> complaints = new ArrayList<>();
    public final List<JsonObject> topups = new ArrayList<>();
    public final List<JsonObject> money = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final Map<Integer, Integer> config = new LinkedHashMap<>();

    Account(JsonObject profile, String password) {
        this.profile = profile;
        this.password = password;
    }

    public String userName() {
        return profile.get("user_name").getAsString();
    }
}
