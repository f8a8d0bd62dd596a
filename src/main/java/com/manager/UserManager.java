/*
 * Holds the signed-in user's session in one shared object and mirrors the login flag, token,
 * phone, address and coordinates into a private preferences file named UserInfo. init must run
 * first to open that file, because loadData, clear and every persisting setter write through the
 * static preferences. loadData then restores the stored session at startup. Title, subject id,
 * demand and order id live only in memory and are lost with the process.
 */
package com.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.StringUtils;

public class UserManager {
    private static UserManager user;
    private static SharedPreferences sp;
    private String token;
    private String phone;
    private String address;
    private boolean isLogin;
    private double longitude,latitude;
    private String title;
    private int subject_id;

    private String demand;

    private int order_id;

    public static synchronized UserManager getInstance(){
        if (user == null) {
            synchronized (UserManager.class) {
                if (user == null) {
                    user = new UserManager();
                }
            }
        }
        return user;
    }

    private UserManager() {

    }
    public static void init(Context context){
        // Must run before loadData, clear or any persisting setter, since they all dereference sp;
        // getInstance alone leaves sp unset.
        sp = context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
        if (user == null){
            synchronized (UserManager.class){
                if (user == null){
                    user = new UserManager();
                }
            }
        }
    }
    /**
     * 读取用户数据
     */
    public void loadData(){
        isLogin = sp.getBoolean("isLogin",false);
        // When not logged in, the stored token, address and phone are not read, and the in-memory
        // fields keep their current values. Coordinates are never read back here.
        if (!isLogin)return;
        token = sp.getString("token","");
        address = sp.getString("address","");
        phone = sp.getString("phone","");
    }

    /**
     * 清除用户数据
     */
    public void clear(){
        // Only the login flag, token and phone are reset in memory. commit writes the key removals
        // synchronously before returning.
        isLogin = false;
        token = "";
        phone = "";
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("isLogin");
        editor.remove("token");
        editor.remove("phone");
        editor.remove("longitude");
        editor.remove("latitude");
        editor.commit();
    }
    public String getToken() {
        return token;
    }

    /**
     * 设置用户token
     * @param token
     */
    public void setToken(String token) {
        // Null or empty tokens are saved as an empty string, so the field and the stored value are
        // not null after this call.
        if (StringUtils.isEmpty(token))
            token = "";
        sp.edit().putString("token",token).commit();
        this.token = token;
    }
    public String getPhone() {
        return phone;
    }

    /**
     * 设置用户手机号
     * @param phone
     */
    public void setPhone(String phone) {
        if (StringUtils.isEmpty(phone))
            phone = "";
        sp.edit().putString("phone",phone).commit();
        this.phone = phone;
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        return isLogin;
    }
    /**
     * 设置是否已经登录
     * @param login
     */
    public void setLogin(boolean login) {
        sp.edit().putBoolean("isLogin",login).commit();
        isLogin = login;
    }
    public String getAddress() {
        return address;
    }
    /**
     * 设置用户所在地址
     * @param address
     */
    public void setAddress(String address) {
        // Unlike token and phone, no empty check is applied before saving.
        sp.edit().putString("address",address).commit();
        this.address = address;
    }
    public double getLongitude() {
        return longitude;
    }
    /**
     * 设置用户所在经度
     * @param longitude
     */
    public void setLongitude(double longitude) {
        // Saved as a float, which keeps about seven significant digits, so 116.397128 may be
        // stored as 116.39713. The exact double stays only in memory.
        sp.edit().putFloat("longitude", (float) longitude).commit();
        this.longitude = longitude;
    }
    public double getLatitude() {
        return latitude;
    }
    /**
     * 设置用户所在纬度
     * @param latitude
     */
    public void setLatitude(double latitude) {
        sp.edit().putFloat("latitude", (float) latitude).commit();
        this.latitude = latitude;
    }

    public static UserManager getUser() {
        return user;
    }

    /**
     * Replaces the shared instance that getInstance returns. Passing null makes the next
     * getInstance build a fresh, empty one.
     */
    public static void setUser(UserManager user) {
        UserManager.user = user;
    }

    public static SharedPreferences getSp() {
        return sp;
    }

    public static void setSp(SharedPreferences sp) {
        UserManager.sp = sp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
