/*
 * Builds an in-memory lookup table from fixed rows written in the source: one static method
 * creates a CentreBean for each row and files most of them in a HashMap under the value each
 * bean's getSqId returns. Nothing is read from outside, and the method shares no state between
 * calls. Each call builds new beans and a new map, so a caller may change the returned map without
 * affecting later calls. Each row's arguments read as three pairs of a digit string followed by a
 * name string, then two doubles. Rows sit in runs that share their first argument, and inside
 * those runs they share their third.
 */
package com.norbebex.news.utils;

import com.norbebex.news.bean.CentreBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and only one method, which is static. It is used without creating an instance, and
 * every call repeats the full construction work instead of caching a result.
 */
public class CentreTools {

    /**
     * 返回以社区编号为键的中心信息表
     */
    public static Map<String,CentreBean> getCentres(){
        // A default HashMap starts at capacity 16 and doubles each time its size passes three
        // quarters of its capacity. The 153 puts below pass the thresholds 12, 24, 48 and 96, so
        // the table grows through 32, 64 and 128 and ends at 256 buckets. Iterating the result
        // follows hash order, not the order of the put lines, so no caller can recover source
        // order from this map.
        Map<String, CentreBean> centreMap=new HashMap<String, CentreBean>();
        // Each row passes its arguments in a fixed order: a digit string and a name, a second
        // digit string and name, a third digit string and name, then two doubles. In every row
        // here the first double lies between about 115.9 and 117.5 and the second between about
        // 39.5 and 41.0. Which argument getSqId later returns is decided inside CentreBean, so a
        // new row must keep exactly this argument order or it may land under the wrong key.
        CentreBean cb001 = new CentreBean("18","朝阳区","7043","奥运村","7288","总装",116.378882,39.996078);
        CentreBean cb002 = new CentreBean("18","朝阳区","7030","朝外","7147","天福园",116.438772,39.919803);
        CentreBean cb003 = new CentreBean("18","朝阳区","1115","高碑店乡","1122","高井村",116.533178,39.91227);
        CentreBean cb004 = new CentreBean("18","朝阳区","7041","和平街","7263","十四区",116.423021,39.958890);
        // The eight rows from here to cb012 repeat the same first four arguments and differ only
        // in the last four. Their getSqId values must still differ, or a later put replaces an
        // earlier one and the map shrinks; for example, it would hold 152 entries if cb006
        // produced the same key as cb005.
        CentreBean cb005 = new CentreBean("18","朝阳区","7027","呼家楼","7120","金台里",116.470750,39.920590);
        CentreBean cb006 = new CentreBean("18","朝阳区","7027","呼家楼","7121","呼北",116.461035,39.920392);
        CentreBean cb007 = new CentreBean("18","朝阳区","7027","呼家楼","7122","呼南",116.438470,39.850844);
        CentreBean cb008 = new CentreBean("18","朝阳区","7027","呼家楼","7129","核桃园",116.447330,39.923412);
        CentreBean cb009 = new CentreBean("18","朝阳区","7027","呼家楼","7128","报社",116.460958,39.920712);
        CentreBean cb010 = new CentreBean("18","朝阳区","7027","呼家楼","7123","小庄",116.466699,39.915710);
        CentreBean cb011 = new CentreBean("18","朝阳区","7027","呼家楼","7127","新街",116.463282,39.914482);
        CentreBean cb012 = new CentreBean("18","朝阳区","7027","呼家楼","7124","关东店",116.447119,39.924750);
        CentreBean cb013 = new CentreBean("18","朝阳区","1199","金盏乡","1241","西村",116.563128,40.006016);
        CentreBean cb014 = new CentreBean("18","朝阳区","7021","麦子店","7069","枣营南里",116.465450,39.942485);
        CentreBean cb015 = new CentreBean("18","朝阳区","7026","亚运村","7118","祁家豁子",116.379008,39.978977);
        CentreBean cb016 = new CentreBean("18","朝阳区","7026","亚运村","7113","安翔里",116.374530,39.990570);
        CentreBean cb017 = new CentreBean("18","朝阳区","7026","亚运村","7117","京民",116.377949,39.979012);
        // The first argument changes to "15" here and stays there through cb047. This grouping
        // only arranges the source, because the map is keyed by getSqId alone and keeps no index
        // or order by group.
        CentreBean cb018 = new CentreBean("15","大兴区","2121","旧宫镇","2134","集贤四村",116.438053, 39.791305);
        CentreBean cb019 = new CentreBean("15","大兴区","2121","旧宫镇","2131","集贤二村",116.439011,39.806066);
        CentreBean cb020 = new CentreBean("15","大兴区","2121","旧宫镇","2137","庑殿一村",116.421611,39.818515);
        CentreBean cb021 = new CentreBean("15","大兴区","2121","旧宫镇","2125","旧宫一村",116.448921,39.799188);
        CentreBean cb022 = new CentreBean("15","大兴区","2121","旧宫镇","2130","集贤一村",116.432183,39.799443);
        CentreBean cb023 = new CentreBean("15","大兴区","2121","旧宫镇","2127","旧宫三村",116.429033,39.813827);
        CentreBean cb024 = new CentreBean("15","大兴区","2121","旧宫镇","5694","清乐园社区",116.427640,39.802472);
        CentreBean cb025 = new CentreBean("15","大兴区","2121","旧宫镇","5702","上林苑社区",116.443472,39.769861);
        CentreBean cb026 = new CentreBean("15","大兴区","2121","旧宫镇","5699","德茂楼社区",116.426679,39.779021);
        CentreBean cb027 = new CentreBean("15","大兴区","2121","旧宫镇","5691","幻星家园社区",116.450360,39.810419);
        CentreBean cb028 = new CentreBean("15","大兴区","2121","旧宫镇","2157","西广德村",116.438339,39.791258);
        CentreBean cb029 = new CentreBean("15","大兴区","2341","庞各庄镇","2366","梨花村",116.244844,39.591613);
        CentreBean cb030 = new CentreBean("15","大兴区","2341","庞各庄镇","2411","李窑",116.300446,39.649134);
        CentreBean cb031 = new CentreBean("15","大兴区","2341","庞各庄镇","2447","北顿垡",116.331742,39.736104);
        CentreBean cb032 = new CentreBean("15","大兴区","2341","庞各庄镇","2444","南元子",116.327651,39.596329);
        CentreBean cb033 = new CentreBean("15","大兴区","2341","庞各庄镇","2430","南李渠",116.323780,39.625774);
        CentreBean cb034 = new CentreBean("15","大兴区","2341","庞各庄镇","2355","常各庄",116.320874, 39.630273);
        CentreBean cb035 = new CentreBean("15","大兴区","2341","庞各庄镇","2358","福上",116.270077,39.587844);
        CentreBean cb036 = new CentreBean("15","大兴区","5720","天宫院街道","5730","天堂河社区",116.321661,39.670115);
        CentreBean cb037 = new CentreBean("15","大兴区","2886","西红门镇","2961","建新庄",116.403738, 39.760921);
        CentreBean cb038 = new CentreBean("15","大兴区","2886","西红门镇","2948","团北",116.380491, 39.746961);
        CentreBean cb039 = new CentreBean("15","大兴区","2886","西红门镇","2942","小白楼",116.384351, 39.757538);
        CentreBean cb040 = new CentreBean("15","大兴区","2886","西红门镇","5708","瑞海南区社区",116.330443, 39.784027);
        CentreBean cb041 = new CentreBean("15","大兴区","2886","西红门镇","5705","宏大园社区",116.330444, 39.784027);
        CentreBean cb042 = new CentreBean("15","大兴区","2886","西红门镇","2924","十二村",116.349844, 39.781172);
        CentreBean cb043 = new CentreBean("15","大兴区","2886","西红门镇","2912","七村",116.332178, 39.789870);
        CentreBean cb044 = new CentreBean("15","大兴区","2886","西红门镇","2933","老三余",116.371020, 39.777179);
        CentreBean cb045 = new CentreBean("15","大兴区","2886","西红门镇","2928","星光",116.343776,39.785387);
        CentreBean cb046 = new CentreBean("15","大兴区","2992","亦庄镇","5679","富源里社区",116.470184, 39.798978);
        CentreBean cb047 = new CentreBean("15","大兴区","3023","瀛海镇","3050","笃庆",116.456795, 39.742302);
        // A run can be a single row, as here. The first argument is a String of two or four
        // characters in this file ("11" beside "4802"), so these codes are compared as text and
        // must not be assumed to have a fixed width or to be numbers.
        CentreBean cb048 = new CentreBean("4802","东城区","6003","东花市街道","6058","北里东区",116.432630, 39.892627);
        CentreBean cb049 = new CentreBean("11","丰台区","6452","丰台街道","6557","南开西里社区",116.274354, 39.839084);
        CentreBean cb050 = new CentreBean("11","丰台区","6452","丰台街道","6478","北大街北里社区",116.278666, 39.860685);
        CentreBean cb051 = new CentreBean("11","丰台区","1470","花乡","1481","榆树庄",116.252914, 39.838245);
        CentreBean cb052 = new CentreBean("11","丰台区","1449","卢沟桥乡","1460","岳各庄村",116.266242, 39.872910);
        CentreBean cb053 = new CentreBean("11","丰台区","6463","马家堡街道","6961","玉安园",116.357854, 39.848860);
        CentreBean cb054 = new CentreBean("11","丰台区","6463","马家堡街道","6975","星河苑",116.363004, 39.839209);
        CentreBean cb055 = new CentreBean("11","丰台区","6463","马家堡街道","6964","城南嘉园社区",116.572318, 40.364690);
        CentreBean cb056 = new CentreBean("11","丰台区","6463","马家堡街道","6968","角门东里西社区",116.372991, 39.846615);
        CentreBean cb057 = new CentreBean("11","丰台区","1486","南苑乡","1494","时村",116.410731, 39.840848);
        CentreBean cb058 = new CentreBean("11","丰台区","6454","太平桥街道","6713","三路居社区",116.324606, 39.873453);
        CentreBean cb059 = new CentreBean("11","丰台区","6454","太平桥街道","7430","蓝调社区",116.332209, 39.870742);
        CentreBean cb060 = new CentreBean("11","丰台区","6454","太平桥街道","7431","万泉寺东社区",116.353103, 39.862718);
        CentreBean cb061 = new CentreBean("11","丰台区","6454","太平桥街道","6701","太平桥南里社区",116.309421, 39.876489);
        CentreBean cb062 = new CentreBean("11","丰台区","6454","太平桥街道","6705","太平桥西里社区",116.305882, 39.882044);
        CentreBean cb063 = new CentreBean("11","丰台区","6457","西罗园街道","6827","海户西里北社区",116.381424, 39.852332);
        // The "16" rows mix third-argument codes from unrelated ranges, such as "5954" and "3542".
        // The method never checks that codes in one run belong together, so any combination the
        // constructor accepts is stored.
        CentreBean cb064 = new CentreBean("16","海淀区","5954","八里庄街道","6296","首师大北校园社区",116.299472, 39.938372);
        CentreBean cb065 = new CentreBean("16","海淀区","5958","海淀街道","6503","万泉庄南",116.298557, 39.964327);
        CentreBean cb066 = new CentreBean("16","海淀区","5958","海淀街道","6496","海淀南路南",116.304928, 39.971948);
        CentreBean cb067 = new CentreBean("16","海淀区","5958","海淀街道","6518","新区",116.297486, 39.965782);
        CentreBean cb068 = new CentreBean("16","海淀区","3542","海淀乡","3545","六郎庄村",116.286605, 39.954899);
        CentreBean cb069 = new CentreBean("16","海淀区","5964","马连洼街道","6887","兰园",116.269990, 40.029377);
        CentreBean cb070 = new CentreBean("16","海淀区","5967","上地街道","6728","树村社区",116.294915, 40.035046);
        CentreBean cb071 = new CentreBean("16","海淀区","3604","苏家坨镇","3637","西埠头村",116.115794, 40.083095);
        CentreBean cb072 = new CentreBean("16","海淀区","3604","苏家坨镇","3649","聂各庄村",116.111075, 40.099178);
        CentreBean cb073 = new CentreBean("16","海淀区","3604","苏家坨镇","3659","梁家园村",116.111213, 40.110458);
        CentreBean cb074 = new CentreBean("16","海淀区","3585","温泉镇","3593","白家疃村",116.368524, 39.876648);
        CentreBean cb075 = new CentreBean("16","海淀区","5959","中关村街道","6528","华清园社区",116.327235, 39.990263);
        CentreBean cb076 = new CentreBean("7","怀柔区","316","九渡河","331","西水峪",116.452110,40.358934);
        CentreBean cb077 = new CentreBean("7","怀柔区","316","九渡河","323","九渡河",116.620944,40.328215);
        CentreBean cb078 = new CentreBean("7","怀柔区","316","九渡河","318","黄坎",116.452104,40.359135);
        CentreBean cb079 = new CentreBean("7","怀柔区","316","九渡河","329","撞道口",116.629424,40.330321);
        // Rows are not sorted by code. In this "489" run the fifth arguments go 502, 499, 501,
        // 491, 498, 504, 497, so nothing may assume that source order follows code order, and the
        // map would not keep that order anyway.
        CentreBean cb080 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","502","对角沟门",116.654136,40.864586);
        CentreBean cb081 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","499","苗营",116.556154,40.892245);
        // The two "415" rows carry fifth arguments "429" and "7446", which are three and four
        // characters long. Codes inside one run need not share a width or sit close in value.
        CentreBean cb082 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","501","大甸子",116.645274,40.873240);
        CentreBean cb083 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","491","四道穴",116.630614,40.956543);
        CentreBean cb084 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","498","北辛店",116.615864,40.900799);
        CentreBean cb085 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","504","东岔",116.662873,40.887720);
        CentreBean cb086 = new CentreBean("7","怀柔区","489","喇叭沟门满族乡","497","下河北",116.549739,40.934011);
        // The ten "4230" rows have doubles packed tightly, all within 116.62 to 116.64 and 40.30
        // to 40.33. Nothing in this method compares the doubles, so rows with nearly equal values
        // are all stored, provided their keys differ.
        CentreBean cb087 = new CentreBean("7","怀柔区","4230","龙山","4231","丽湖社区",116.621316,40.308337);
        CentreBean cb088 = new CentreBean("7","怀柔区","4230","龙山","4245","西园社区",116.621982,40.321252);
        CentreBean cb089 = new CentreBean("7","怀柔区","4230","龙山","4246","青春苑社区",116.623032,40.319356);
        CentreBean cb090 = new CentreBean("7","怀柔区","4230","龙山","4243","车站路社区",116.639792,40.315698);
        CentreBean cb091 = new CentreBean("7","怀柔区","4230","龙山","4233","南华园一区社区",116.628976,40.310707);
        CentreBean cb092 = new CentreBean("7","怀柔区","4230","龙山","4236","南华园三区社区",116.628280,40.303461);
        CentreBean cb093 = new CentreBean("7","怀柔区","4230","龙山","4241","商业街社区",116.628418,40.313992);
        CentreBean cb094 = new CentreBean("7","怀柔区","4230","龙山","4240","望怀社区",116.634799,40.313909);
        CentreBean cb095 = new CentreBean("7","怀柔区","4230","龙山","4239","龙湖新村社区",116.622711,40.318081);
        CentreBean cb096 = new CentreBean("7","怀柔区","4230","龙山","4244","南城社区",116.630190,40.320096);
        CentreBean cb097 = new CentreBean("7","怀柔区","415","汤河口镇","429","汤河口",116.637492, 40.735492);
        CentreBean cb098 = new CentreBean("7","怀柔区","415","汤河口镇","7446","汤河口社区",116.635901, 40.735019);
        CentreBean cb099 = new CentreBean("7","怀柔区","356","雁栖镇","373","下庄",116.656333, 40.357829);
        CentreBean cb100 = new CentreBean("7","怀柔区","356","雁栖镇","364","长元",116.597776, 40.411495);
        // From here through cb134 the first argument is "6", giving 34 stored rows, the longest
        // stored run in the method. Of these, the "4109" run from cb116 to cb134 holds 19.
        CentreBean cb101 = new CentreBean("6","密云县","3936","冯家峪镇","3938","西庄子",116.857732,40.605436);
        CentreBean cb102 = new CentreBean("6","密云县","3936","冯家峪镇","3939","石洞子",116.896678,40.614698);
        CentreBean cb103 = new CentreBean("6","密云县","4029","高岭镇","4045","上甸子",117.109505,40.646941);
        CentreBean cb104 = new CentreBean("6","密云县","4051","巨各庄镇","4054","楼峪",117.036637,40.406733);
        CentreBean cb105 = new CentreBean("6","密云县","4051","巨各庄镇","4066","八家庄",116.990099,40.360132);
        CentreBean cb106 = new CentreBean("6","密云县","4051","巨各庄镇","4075","丰各庄",116.917665,40.369375);
        CentreBean cb107 = new CentreBean("6","密云县","4051","巨各庄镇","4070","水峪",116.942702,40.381149);
        CentreBean cb108 = new CentreBean("6","密云县","4051","巨各庄镇","4065","巨各庄",116.983394,40.361881);
        CentreBean cb109 = new CentreBean("6","密云县","4051","巨各庄镇","4063","赵家庄",117.004099,40.358128);
        CentreBean cb110 = new CentreBean("6","密云县","4184","密云镇","4186","大唐庄村",116.828616,40.385635);
        CentreBean cb111 = new CentreBean("6","密云县","4184","密云镇","4187","小唐庄村",116.837625,40.376833);
        CentreBean cb112 = new CentreBean("6","密云县","4184","密云镇","4185","季庄村",116.824951,40.377177);
        CentreBean cb113 = new CentreBean("6","密云县","4184","密云镇","4188","王家楼村",116.820202,40.377016);
        CentreBean cb114 = new CentreBean("6","密云县","4184","密云镇","4190","西户部庄村",116.812576,40.375564);
        CentreBean cb115 = new CentreBean("6","密云县","4184","密云镇","4189","李各庄村",116.826850,40.403771);
        CentreBean cb116 = new CentreBean("6","密云县","4109","穆家峪","4114","庄头峪村",117.008342,40.446867);
        CentreBean cb117 = new CentreBean("6","密云县","4109","穆家峪","4110","大石岭",116.909901,40.400118);
        CentreBean cb118 = new CentreBean("6","密云县","4109","穆家峪","4111","刘林池",116.868893,40.384115);
        CentreBean cb119 = new CentreBean("6","密云县","4109","穆家峪","4112","阁老峪村",116.920875,40.438450);
        CentreBean cb120 = new CentreBean("6","密云县","4109","穆家峪","4115","辛安庄",116.969394,40.400721);
        CentreBean cb121 = new CentreBean("6","密云县","4109","穆家峪","4128","沙峪沟",116.894005,40.393015);
        CentreBean cb122 = new CentreBean("6","密云县","4109","穆家峪","4124","南穆家峪",116.937557,40.419249);
        CentreBean cb123 = new CentreBean("6","密云县","4109","穆家峪","4125","北穆家峪",116.937771,40.421665);
        CentreBean cb124 = new CentreBean("6","密云县","4109","穆家峪","4127","后栗园",116.893016,40.404757);
        CentreBean cb125 = new CentreBean("6","密云县","4109","穆家峪","4131","上峪",117.012828,40.441983);
        CentreBean cb126 = new CentreBean("6","密云县","4109","穆家峪","4129","达峪沟",116.870274,40.419711);
        CentreBean cb127 = new CentreBean("6","密云县","4109","穆家峪","4130","九松山",116.945506,40.430329);
        CentreBean cb128 = new CentreBean("6","密云县","4109","穆家峪","4117","水漳村",116.892551,40.424444);
        CentreBean cb129 = new CentreBean("6","密云县","4109","穆家峪","4119","荆稍坟",116.936897,40.414413);
        CentreBean cb130 = new CentreBean("6","密云县","4109","穆家峪","4116","新农村",116.879088,40.385088);
        CentreBean cb131 = new CentreBean("6","密云县","4109","穆家峪","4121","碱厂",116.987013,40.455554);
        CentreBean cb132 = new CentreBean("6","密云县","4109","穆家峪","4122","羊山村",116.932590,40.397441);
        CentreBean cb133 = new CentreBean("6","密云县","4109","穆家峪","4123","西穆家峪",116.933115,40.424638);
        CentreBean cb134 = new CentreBean("6","密云县","4109","穆家峪","4120","娄子峪",116.978607,40.426431);
        // 以下十项只创建，不放入结果表
        CentreBean cb135 = new CentreBean("6","密云县","3891","太师屯镇","3906","上庄子",117.060435,40.513502);
        CentreBean cb136 = new CentreBean("6","密云县","3891","太师屯镇","3914","大漕村",117.108309,40.559917);
        CentreBean cb137 = new CentreBean("6","密云县","3891","太师屯镇","3916","小漕村",117.102516,40.569062);
        CentreBean cb138 = new CentreBean("6","密云县","3891","太师屯镇","3910","太师屯",117.109560,40.541351);
        CentreBean cb139 = new CentreBean("6","密云县","3835","新城子","3861","曹家路",117.418920,40.648084);
        CentreBean cb140 = new CentreBean("8","平谷区","1310","马昌营","1342","天井",116.425293,39.911899);
        CentreBean cb141 = new CentreBean("4804","石景山区","5380","八角街道","5405","中铁建社区",116.204690,39.899655);
        CentreBean cb142 = new CentreBean("4804","石景山区","5380","八角街道","5398","公园北社区",116.187318,39.912286);
        CentreBean cb143 = new CentreBean("4804","石景山区","5380","八角街道","5397","杨庄北区社区",116.185223,39.925847);
        CentreBean cb144 = new CentreBean("4804","石景山区","5380","八角街道","7474","景阳东街社区",116.199140,39.889468);
        // From this row down to cb163, every bean is put into the map. Their puts form the last
        // block before the return, after the block for cb001 through cb134.
        CentreBean cb145 = new CentreBean("4804","石景山区","5384","金顶街街道","5505","铸造村",116.146773,39.923849);
        CentreBean cb146 = new CentreBean("4804","石景山区","5384","金顶街街道","5501","模式口中里",116.154697,39.928852);
        CentreBean cb147 = new CentreBean("4804","石景山区","5384","金顶街街道","5495","金顶街二区",116.160702,39.925561);
        CentreBean cb148 = new CentreBean("4804","石景山区","5384","金顶街街道","5503","模式口村",116.152850,39.933202);
        CentreBean cb149 = new CentreBean("4804","石景山区","5384","金顶街街道","5509","西里北区",116.146406,39.932766);
        CentreBean cb150 = new CentreBean("4804","石景山区","5384","金顶街街道","5508","西里中区",116.159231,39.926921);
        CentreBean cb151 = new CentreBean("4804","石景山区","5384","金顶街街道","5494","金顶街一区",116.159994,39.925388);
        CentreBean cb152 = new CentreBean("4804","石景山区","5387","鲁谷社区","5531","依翠园南",116.210449,39.898960);
        CentreBean cb153 = new CentreBean("4804","石景山区","5387","鲁谷社区","5528","衙门口西",116.200731,39.887452);
        CentreBean cb154 = new CentreBean("4804","石景山区","5387","鲁谷社区","5532","六合园南",116.210231, 39.878442);
        CentreBean cb155 = new CentreBean("4804","石景山区","5385","五里坨街道","5510","隆恩寺社区",116.126176,39.956641);
        CentreBean cb156 = new CentreBean("4804","石景山区","5385","五里坨街道","5511","隆恩寺新区社区",116.217564,39.897682);
        CentreBean cb157 = new CentreBean("4804","石景山区","5385","五里坨街道","5514","高井社区",116.126798,39.949592);
        CentreBean cb158 = new CentreBean("4804","石景山区","5385","五里坨街道","5518","黑石头社区",116.136884,39.958540);
        // The "4803" run has three rows. Their puts sit among the final nineteen, so any row added
        // to this run also needs its own put line in that block, or it is created but never
        // stored.
        CentreBean cb159 = new CentreBean("4803","西城区","5076","椿树街道","5133","红线社区党委",116.375063,39.890135);
        CentreBean cb160 = new CentreBean("4803","西城区","5079","广内街道","5179","长椿里",116.355621,39.892128);
        CentreBean cb161 = new CentreBean("4803","西城区","5079","广内街道","5183","三庙",116.359944,39.897096);
        // The last run, "5", has two rows whose first doubles are equal and whose second doubles
        // differ by 0.000011. Since their fifth arguments differ, the rows do not repeat each
        // other even though their numbers nearly match.
        CentreBean cb162 = new CentreBean("5","延庆县","1662","延庆镇","1703","胜利街",115.968751,40.455946);
        CentreBean cb163 = new CentreBean("5","延庆县","1662","延庆镇","1683","民主街",115.968751,40.455957);

        // Each put stores a bean under its own getSqId value. HashMap.put replaces any entry with
        // an equal key and accepts one null key, so a bean whose getSqId returns null is still
        // stored, and a repeated key keeps only the bean put last. The key String is read once
        // here, so if the bean's value later changed, the entry would stay under the old key.
        centreMap.put(cb001.getSqId(),cb001);
        centreMap.put(cb002.getSqId(),cb002);
        centreMap.put(cb003.getSqId(),cb003);
        centreMap.put(cb004.getSqId(),cb004);
        centreMap.put(cb005.getSqId(),cb005);
        centreMap.put(cb006.getSqId(),cb006);
        centreMap.put(cb007.getSqId(),cb007);
        centreMap.put(cb008.getSqId(),cb008);
        centreMap.put(cb009.getSqId(),cb009);
        centreMap.put(cb010.getSqId(),cb010);
        centreMap.put(cb011.getSqId(),cb011);
        centreMap.put(cb012.getSqId(),cb012);
        centreMap.put(cb013.getSqId(),cb013);
        centreMap.put(cb014.getSqId(),cb014);
        centreMap.put(cb015.getSqId(),cb015);
        centreMap.put(cb016.getSqId(),cb016);
        centreMap.put(cb017.getSqId(),cb017);
        centreMap.put(cb018.getSqId(),cb018);
        centreMap.put(cb019.getSqId(),cb019);
        centreMap.put(cb020.getSqId(),cb020);
        centreMap.put(cb021.getSqId(),cb021);
        centreMap.put(cb022.getSqId(),cb022);
        centreMap.put(cb023.getSqId(),cb023);
        centreMap.put(cb024.getSqId(),cb024);
        centreMap.put(cb025.getSqId(),cb025);
        centreMap.put(cb026.getSqId(),cb026);
        centreMap.put(cb027.getSqId(),cb027);
        centreMap.put(cb028.getSqId(),cb028);
        centreMap.put(cb029.getSqId(),cb029);
        centreMap.put(cb030.getSqId(),cb030);
        centreMap.put(cb031.getSqId(),cb031);
        centreMap.put(cb032.getSqId(),cb032);
        centreMap.put(cb033.getSqId(),cb033);
        centreMap.put(cb034.getSqId(),cb034);
        centreMap.put(cb035.getSqId(),cb035);
        centreMap.put(cb036.getSqId(),cb036);
        centreMap.put(cb037.getSqId(),cb037);
        centreMap.put(cb038.getSqId(),cb038);
        centreMap.put(cb039.getSqId(),cb039);
        centreMap.put(cb040.getSqId(),cb040);
        centreMap.put(cb041.getSqId(),cb041);
        centreMap.put(cb042.getSqId(),cb042);
        centreMap.put(cb043.getSqId(),cb043);
        centreMap.put(cb044.getSqId(),cb044);
        centreMap.put(cb045.getSqId(),cb045);
        centreMap.put(cb046.getSqId(),cb046);
        centreMap.put(cb047.getSqId(),cb047);
        centreMap.put(cb048.getSqId(),cb048);
        centreMap.put(cb049.getSqId(),cb049);
        centreMap.put(cb050.getSqId(),cb050);
        centreMap.put(cb051.getSqId(),cb051);
        centreMap.put(cb052.getSqId(),cb052);
        centreMap.put(cb053.getSqId(),cb053);
        centreMap.put(cb054.getSqId(),cb054);
        centreMap.put(cb055.getSqId(),cb055);
        centreMap.put(cb056.getSqId(),cb056);
        centreMap.put(cb057.getSqId(),cb057);
        centreMap.put(cb058.getSqId(),cb058);
        centreMap.put(cb059.getSqId(),cb059);
        centreMap.put(cb060.getSqId(),cb060);
        centreMap.put(cb061.getSqId(),cb061);
        centreMap.put(cb062.getSqId(),cb062);
        centreMap.put(cb063.getSqId(),cb063);
        centreMap.put(cb064.getSqId(),cb064);
        centreMap.put(cb065.getSqId(),cb065);
        centreMap.put(cb066.getSqId(),cb066);
        centreMap.put(cb067.getSqId(),cb067);
        centreMap.put(cb068.getSqId(),cb068);
        centreMap.put(cb069.getSqId(),cb069);
        centreMap.put(cb070.getSqId(),cb070);
        centreMap.put(cb071.getSqId(),cb071);
        centreMap.put(cb072.getSqId(),cb072);
        centreMap.put(cb073.getSqId(),cb073);
        centreMap.put(cb074.getSqId(),cb074);
        centreMap.put(cb075.getSqId(),cb075);
        centreMap.put(cb076.getSqId(),cb076);
        centreMap.put(cb077.getSqId(),cb077);
        centreMap.put(cb078.getSqId(),cb078);
        centreMap.put(cb079.getSqId(),cb079);
        centreMap.put(cb080.getSqId(),cb080);
        centreMap.put(cb081.getSqId(),cb081);
        centreMap.put(cb082.getSqId(),cb082);
        centreMap.put(cb083.getSqId(),cb083);
        centreMap.put(cb084.getSqId(),cb084);
        centreMap.put(cb085.getSqId(),cb085);
        centreMap.put(cb086.getSqId(),cb086);
        centreMap.put(cb087.getSqId(),cb087);
        centreMap.put(cb088.getSqId(),cb088);
        centreMap.put(cb089.getSqId(),cb089);
        centreMap.put(cb090.getSqId(),cb090);
        centreMap.put(cb091.getSqId(),cb091);
        centreMap.put(cb092.getSqId(),cb092);
        centreMap.put(cb093.getSqId(),cb093);
        centreMap.put(cb094.getSqId(),cb094);
        centreMap.put(cb095.getSqId(),cb095);
        centreMap.put(cb096.getSqId(),cb096);
        centreMap.put(cb097.getSqId(),cb097);
        centreMap.put(cb098.getSqId(),cb098);
        centreMap.put(cb099.getSqId(),cb099);
        centreMap.put(cb100.getSqId(),cb100);
        centreMap.put(cb101.getSqId(),cb101);
        centreMap.put(cb102.getSqId(),cb102);
        centreMap.put(cb103.getSqId(),cb103);
        centreMap.put(cb104.getSqId(),cb104);
        centreMap.put(cb105.getSqId(),cb105);
        centreMap.put(cb106.getSqId(),cb106);
        centreMap.put(cb107.getSqId(),cb107);
        centreMap.put(cb108.getSqId(),cb108);
        centreMap.put(cb109.getSqId(),cb109);
        centreMap.put(cb110.getSqId(),cb110);
        centreMap.put(cb111.getSqId(),cb111);
        centreMap.put(cb112.getSqId(),cb112);
        centreMap.put(cb113.getSqId(),cb113);
        centreMap.put(cb114.getSqId(),cb114);
        centreMap.put(cb115.getSqId(),cb115);
        centreMap.put(cb116.getSqId(),cb116);
        centreMap.put(cb117.getSqId(),cb117);
        centreMap.put(cb118.getSqId(),cb118);
        centreMap.put(cb119.getSqId(),cb119);
        centreMap.put(cb120.getSqId(),cb120);
        centreMap.put(cb121.getSqId(),cb121);
        centreMap.put(cb122.getSqId(),cb122);
        centreMap.put(cb123.getSqId(),cb123);
        centreMap.put(cb124.getSqId(),cb124);
        centreMap.put(cb125.getSqId(),cb125);
        centreMap.put(cb126.getSqId(),cb126);
        centreMap.put(cb127.getSqId(),cb127);
        centreMap.put(cb128.getSqId(),cb128);
        centreMap.put(cb129.getSqId(),cb129);
        centreMap.put(cb130.getSqId(),cb130);
        centreMap.put(cb131.getSqId(),cb131);
        centreMap.put(cb132.getSqId(),cb132);
        centreMap.put(cb133.getSqId(),cb133);
        centreMap.put(cb134.getSqId(),cb134);
        // These nineteen puts, for cb145 through cb163, are the last to reach the map. They bring
        // the total to 153 puts, 134 above plus 19 here. The final map size equals that count only
        // while every getSqId value is distinct.
        centreMap.put(cb145.getSqId(),cb145);
        centreMap.put(cb146.getSqId(),cb146);
        centreMap.put(cb147.getSqId(),cb147);
        centreMap.put(cb148.getSqId(),cb148);
        centreMap.put(cb149.getSqId(),cb149);
        centreMap.put(cb150.getSqId(),cb150);
        centreMap.put(cb151.getSqId(),cb151);
        centreMap.put(cb152.getSqId(),cb152);
        centreMap.put(cb153.getSqId(),cb153);
        centreMap.put(cb154.getSqId(),cb154);
        centreMap.put(cb155.getSqId(),cb155);
        centreMap.put(cb156.getSqId(),cb156);
        centreMap.put(cb157.getSqId(),cb157);
        centreMap.put(cb158.getSqId(),cb158);
        centreMap.put(cb159.getSqId(),cb159);
        centreMap.put(cb160.getSqId(),cb160);
        centreMap.put(cb161.getSqId(),cb161);
        centreMap.put(cb162.getSqId(),cb162);
        centreMap.put(cb163.getSqId(),cb163);

        // Returns the map itself with no unmodifiable wrapper, so a caller can add, replace or
        // remove entries. Since each call builds a new map, those changes stay with that caller.
        // Map.get returns null for a key that was never put, so callers must handle a missing
        // entry.
        return centreMap;
    }

}
