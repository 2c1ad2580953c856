package com.sydalia.agent.core.ui.user.city;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The number plates' province characters, and the plate start of each city the app offers as a
 * driving region (assets/cities.txt).
 */
public final class CityInfoLookup {

    /** Province name to its plate character, in the order the plate grid shows them. */
    private static final String[] PROVINCES = {
            "北京京", "天津津", "上海沪", "重庆渝", "河北冀", "河南豫", "云南云", "辽宁辽", "黑龙江黑",
            "湖南湘", "安徽皖", "山东鲁", "新疆新", "江苏苏", "浙江浙", "江西赣", "湖北鄂", "广西桂",
            "甘肃甘", "山西晋", "内蒙古蒙", "陕西陕", "吉林吉", "福建闽", "贵州贵", "广东粤", "青海青",
            "西藏藏", "四川川", "宁夏宁", "海南琼"};

    /** City name followed by its plate start. */
    private static final String[] CITIES = {
            "北京京A", "上海沪A", "天津津A", "重庆渝A", "石家庄冀A", "唐山冀B", "保定冀F", "邯郸冀D",
            "廊坊冀R", "太原晋A", "大同晋B", "呼和浩特蒙A", "包头蒙B", "沈阳辽A", "大连辽B", "鞍山辽C",
            "长春吉A", "吉林吉B", "哈尔滨黑A", "大庆黑E", "南京苏A", "苏州苏E", "无锡苏B", "常州苏D",
            "南通苏F", "徐州苏C", "扬州苏K", "杭州浙A", "宁波浙B", "温州浙C", "嘉兴浙F", "绍兴浙D",
            "金华浙G", "台州浙J", "合肥皖A", "芜湖皖B", "安庆皖H", "福州闽A", "厦门闽D", "泉州闽C",
            "南昌赣A", "赣州赣B", "济南鲁A", "青岛鲁B", "烟台鲁F", "潍坊鲁G", "临沂鲁Q", "郑州豫A",
            "洛阳豫C", "武汉鄂A", "宜昌鄂E", "襄阳鄂F", "长沙湘A", "株洲湘B", "岳阳湘F", "广州粤A",
            "深圳粤B", "珠海粤C", "佛山粤E", "东莞粤S", "中山粤T", "惠州粤L", "汕头粤D", "南宁桂A",
            "柳州桂B", "桂林桂C", "海口琼A", "三亚琼B", "成都川A", "绵阳川B", "贵阳贵A", "遵义贵C",
            "昆明云A", "拉萨藏A", "西安陕A", "宝鸡陕C", "兰州甘A", "西宁青A", "银川宁A", "乌鲁木齐新A"};

    private CityInfoLookup() {
    }

    /** Province name to plate character, e.g. "广东" to "粤". */
    public static Map<String, String> getProvinceMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String entry : PROVINCES) {
            map.put(entry.substring(0, entry.length() - 1), entry.substring(entry.length() - 1));
        }
        return map;
    }

    /**
     * The plate start of the city, named with or without "市" (e.g. "广州市"); both parts are ""
     * for a city not in the list, so the user picks the province from the grid.
     */
    public static CityInfo findByCity(String city) {
        String name = city == null ? "" : city.trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        for (String entry : CITIES) {
            if (entry.length() == name.length() + 2 && entry.startsWith(name)) {
                return new CityInfo(entry.substring(name.length(), name.length() + 1),
                        entry.substring(name.length() + 1));
            }
        }
        return new CityInfo("", "");
    }
}
