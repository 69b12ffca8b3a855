/*
 * Holds a fixed table of pharmacy locations and answers two location queries against it. buildList
 * makes a new list on every call by passing each row of string fields to doIt, which parses
 * latitude and longitude into doubles and wraps the row in a new Store. getClosestStores rebuilds
 * that list and stamps each Store with its whole-mile great-circle distance from a given point,
 * worked out through distance, deg2rad and rad2deg. It then returns every store sorted nearest
 * first. getStore also rebuilds the list and returns the first Store whose coordinates exactly
 * equal the given ones, or null. Both public queries take longitude before latitude, and apart
 * from two constant fields the methods keep no state of their own between calls.
 */
package com.lannobex.gibodyguard.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All members are static, so the class is used without an instance. Each public query rebuilds the
 * whole table, so every call parses and constructs all 417 rows before it does any work.
 */
public class StoreListBuilder {

    /**
     * Pi to eight decimal places. This is slightly less precise than Math.PI, which is what
     * deg2rad and rad2deg actually use.
     */
    public static final double PI = 3.14159265;

    /**
     * Degrees-to-radians factor: 3.14159265 / 180 gives 0.0174532925, which matches this value to
     * its shown digits. For example, 90 times this factor is about 1.5707963 radians.
     */
    public static final double deg2radians = 0.017453292500000002;

    //Build a single store from its raw fields; lat and lon are parsed from strings
    private static Store doIt(String id, String name, String phone, String fax, String address, String address2, String suite, String subBox, String postal, String city, String prov, String lat, String lon) {

        // Double.valueOf accepts strings such as "46.3112" or "-79.4486". A malformed string
        // throws NumberFormatException and a null throws NullPointerException. buildList calls
        // this for every row with no catch, so a single bad coordinate stops the whole list from
        // being built.
        Double m_lat = Double.valueOf(lat);
        // Negative longitudes are west of Greenwich. The sign is kept as is because distance only
        // uses the difference of two longitudes, through its cosine.
        Double m_lon = Double.valueOf(lon);

        // Runs once per constructed store, so each buildList call writes one debug line per row,
        // 417 in all. Every getClosestStores or getStore call repeats that output because each one
        // rebuilds the list.
        Log.d("Lat", m_lon.toString());


        // The constructor's argument order differs from doIt's own parameter order: city and
        // province come before postal code, and phone is followed by an empty string and then the
        // parsed coordinates. A new Store is created every time, which is what lets
        // getClosestStores write a distance into each one without affecting objects from another
        // call.
        return new Store(id, address, address2, suite, subBox, city, prov, postal, phone, "", m_lat, m_lon);

    }


    /**
     * Returns a new list holding 417 Stores, one per stores.add call below, in the order the rows
     * appear. Nothing is cached, so callers that keep the result own it, and another call produces
     * separate Store objects.
     */
    public static List<Store> buildList() {

        // Filled in row order. That insertion order decides which store getStore returns when
        // coordinates repeat, and which store comes first when getClosestStores finds equal
        // whole-mile distances.
        List<Store> stores = new ArrayList<Store>();


        // Each row follows doIt's parameter order: id, name, phone, fax, a location label in the
        // address slot, the street in address2, then suite, box, postal code, city, province,
        // latitude and longitude. Coordinates are decimal-degree strings. Rows run in ascending
        // numeric id order.
        stores.add(doIt("34",  "Rexall Pharma Plus","705-476-2307","705-476-6975","North Bay Rexall","1205 Fisher Street","","","P1B 2H2","North Bay","ON","46.3112","-79.4486"));

        // The P.O. box number appears inside the address2 text and again as the subBox argument,
        // while suite stays empty.
        stores.add(doIt("42",  "Rexall Pharma Plus","416-365-0972","416-365-9270","Commerce Court Toronto","199 Bay Street, Unit C186, P.O. Box 197","","197","M5L 1E7","Toronto","ON","43.6477","-79.3797"));

        // Here the unit number goes in the suite slot and subBox is empty, the opposite of the row
        // above.
        stores.add(doIt("83",  "Rexall","905-822-1639","905-822-6817","Southdown Rd & Truscott Drive","1375 Southdown Road Unit #1","1","","L5J 2Z1","Mississauga","ON","43.5185","-79.6395"));

        stores.add(doIt("95",  "Rexall Pharma Plus","613-824-0082","613-824-6218","Orleans Garden Ottawa","1615 Orleans Blvd..","","","K1C 7E2","Orleans","ON","45.4595","-75.525"));

        stores.add(doIt("108",  "Rexall Pharma Plus","613-531-8829","613-531-8007","Taylor Kidd & Edgar Kingston","817 Edgar Street","","","K7M 8Y4","Kingston","ON","44.2508","-76.553"));

        stores.add(doIt("109",  "Rexall Pharma Plus","416-282-1978","416-282-0941","Kingston Square Scarborough","4459 Kingston Road","183","","M1E 2N7","Scarborough","ON","43.7688","-79.1874"));

        stores.add(doIt("117",  "Rexall Pharma Plus","905-764-0545","905-764-0187","Promenade Thornhill","1 Promenade Circle, #183","","","L4J 4P8","Thornhill","ON","43.8093","-79.4518"));

        stores.add(doIt("119",  "Rexall Pharma Plus","416-485-7325","416-485-7400","Mt Pleasant/Eglinton Toronto","732 Mt. Pleasant Road","","","M4S 2N6","Toronto","ON","43.707","-79.3897"));

        // Coordinate strings vary from two to six decimal places across the table; Double.valueOf
        // parses each one the same way.
        stores.add(doIt("158",  "Rexall Pharma Plus","416-239-3512","416-239-5838","Cloverdale Mall Toronto","250 The East Mall","","","M9B 3Y8","Etobicoke","ON","43.631946","-79.555166"));

        stores.add(doIt("182",  "Rexall Pharma Plus","416-923-0570","416-923-9089","Manulife Toronto","55 Bloor Street W, Unit 23","23","","M4W 1A5","Toronto","ON","43.669629","-79.38859"));

        stores.add(doIt("201",  "Rexall","905-627-2909","905-627-6962","Hatt/Memorial Dundas","60 Hatt Street","","","L9H 7T6","Dundas","ON","43.265188","-79.957317"));

        stores.add(doIt("202",  "Rexall","905-318-5383","905-318-5037","Upper Paradise Hamilton","930 Upper Paradise Road 13","","","L8B 2N1","Hamilton","ON","43.217521","-79.919502"));

        stores.add(doIt("203",  "Rexall","905-387-7878","905-387-7870","Rymal/Wentworth Hamilton","505 Rymal Road East","","","L8W 3X1","Hamilton","ON","43.197819","-79.870828"));

        stores.add(doIt("204",  "Rexall","905-383-5999","905-383-2290","Stone Church/Upper Ottawa Hamilton","1395 Upper Ottawa Street","","","L8W 3L5","Hamilton","ON","43.19936","-79.8399"));

        stores.add(doIt("205",  "Rexall","905-296-5474","905-296-5475","Queenston/Nash Hamilton","700 Queenston Road","","","L8G 1A3","Hamilton","ON","43.227973","-79.772005"));

        stores.add(doIt("224",  "Rexall Pharma Plus","416-494-8101","416-494-8856","Skymark Plaza Willowdale","3555 Don Mills Road","","","M2H 3N3","Willowdale","ON","43.794168","-79.353238"));

        stores.add(doIt("257",  "Rexall Pharma Plus","416-923-5962","416-923-0150","Greenwin Square Toronto","345 Bloor Street., Unit 3","3","","M4W 1H7","Toronto","ON","43.671869","-79.378107"));

        stores.add(doIt("273",  "Rexall Pharma Plus","416-921-2171","416-921-3635","St.Clair Centre Toronto","1481 Yonge Street","","","M4T 2Z1","Toronto","ON","43.6888","-79.3943"));

        stores.add(doIt("281",  "Rexall Pharma Plus","705-645-8738","705-645-7591","Hwy 118 Bracebridge","55 - Hwy 118 West","","","P1L 1T2","Bracebridge","ON","45.044339","-79.323412"));

        stores.add(doIt("299",  "Rexall Pharma Plus","416-423-5201","416-423-1401","Moore Park Plaza Toronto","325 Moore Avenue","","","M4G 3T6","Toronto","ON","43.696866","-79.369455"));

        stores.add(doIt("323",  "Rexall Pharma Plus","519-893-3450","519-893-3755","Stanley Park Kitchener","1005 Ottawa Street North","","","N2A 1H2","Kitchener","ON","43.449724","-80.445059"));

        stores.add(doIt("364",  "Rexall Pharma Plus","519-351-3331","519-352-2345","Grand Ave Chatham","857 Grand Avenue West","","","N7L 4T1","Chatham","ON","42.394601","-82.215804"));

        stores.add(doIt("380",  "Rexall Pharma Plus","613-825-9000","613-825-1861","Greenbank/Fallow Ottawa","900 Greenbank Rd., Unit 106","106","","K2J 1S8","Nepean","ON","45.2857","-75.7556"));

        stores.add(doIt("385",  "Rexall Pharma Plus","613-789-7884","613-789-6930","Rideau/Waller Ottawa","200 Rideau St, Ottawa","","","K1N 5Y1","Ottawa","ON","45.4275","-75.6886"));

        stores.add(doIt("398",  "Rexall Pharma Plus","613-224-7322","613-224-1201","Merivale & Meadowlands, Ottawa","1595 Merivale Road, Unit 1A","1A","","K2G 3J4","Ottawa","ON","45.3526","-75.7334"));

        stores.add(doIt("406",  "Rexall Pharma Plus","416-298-4272","416-298-5702","Medical Arts Scarborough","4040 Finch Avenue East","","","M1S 4V5","Scarborough","ON","43.802343","-79.293945"));

        stores.add(doIt("414",  "Rexall Pharma Plus","613-733-4574","613-733-9842","Elmvale Acres SC Ottawa","1910 St. Laurent Blvd.","","","K1G 1A4","Ottawa","ON","45.3998","-75.6236"));

        stores.add(doIt("422",  "Rexall","905-563-7922","905-563-1778","Ontario & Friesen Beamsville Rexall","4486 Ontario Street","","","L0R 1B5","Beamsville","ON","43.174918","-79.477288"));

        // The postal code string carries trailing spaces. doIt passes strings through as given and
        // does not trim them.
        stores.add(doIt("448",  "Rexall Pharma Plus","519-358-1377","519-358-1387","McNaughton Ave Chatham","180 McNaughton Avenue W.","","","N7L 4Z7   ","Chatham","ON","42.410699","-82.205276"));

        stores.add(doIt("521",  "Rexall Pharma Plus","613-283-8500","613-283-7065","Cornelia St Smiths Falls","91 Cornelia Street West","","","K7A 5L3","Smiths Falls","ON","44.9062","-76.0285"));

        stores.add(doIt("539",  "Rexall Pharma Plus","613-283-3838","613-283-5852","Brockville St Smiths Falls","207 Brockville Street","","","K7A 3Z3","Smiths Falls","ON","44.888","-76.0199"));

        // Phone strings are not normalized: this one separates the area code with a space instead
        // of a hyphen.
        stores.add(doIt("547",  "Rexall Pharma Plus","613 475-3294","613-475-0965","Main St Brighton","1 Main Street","","","K0K 1H0","Brighton","ON","44.04194","-77.737196"));

        stores.add(doIt("604",  "Rexall Pharma Plus","416-485-3043","416-485-2736","Sunnybrook Plaza Toronto","660 Eglinton Avenue E.","","","M4G 2K2","Toronto","ON","43.711919","-79.376035"));

        stores.add(doIt("612",  "Rexall Pharma Plus","519-744-9021","519-743-6556","Glasgow Heights Kitchener","851 Fischer-Hallman Rd.","","","N2M 5J8","Kitchener","ON","43.442606","-80.544416"));

        stores.add(doIt("638",  "Rexall Pharma Plus","613-687-8210","613-687-8623","Victoria St Petawawa","1011 Victoria Street","","","K8H 2E2","Petawawa","ON","45.8987","-77.2824"));

        stores.add(doIt("646",  "Rexall Pharma Plus","613-732-3112","613-732-1931","Pembroke Downtown","215 Pembroke Street E","","","K8A 3J8","Pembroke","ON","45.827","-77.1091"));

        stores.add(doIt("654",  "Rexall Pharma Plus","613-584-2501","613-584-4876","Champlain St Deep River","11 Champlain Street","","","K0J 1P0","Deep River","ON","46.101372","-77.488411"));

        stores.add(doIt("662",  "Rexall Pharma Plus","613-432-7518","613-432-6511","Raglan St Renfrew","339 Raglan Street South","","","K7V 1R6","Renfrew","ON","45.4713","-76.6832"));

        stores.add(doIt("711",  "Rexall Pharma Plus","416-264-2444","416-264-3879","Cliffside Scarborough","2447 Kingston Road, Unit 103","103","","M1N 1V4","Scarborough","ON","43.709035","-79.248499"));

        stores.add(doIt("729",  "Rexall Pharma Plus","416-733-2662","416-733-0563","North American Life North York","5650 Yonge St, Unit 17","17","","M2M 2G3","North York","ON","43.780171","-79.415894"));

        // A suite value can contain letters and spaces, such as "C 216". It stays a plain string
        // through doIt.
        stores.add(doIt("745",  "Rexall Pharma Plus","416-977-5824","416-977-0596","College Park Toronto","777 Bay Street Unit C 216","C 216","","M5G 2C8","Toronto","ON","43.660555","-79.383904"));

        stores.add(doIt("752",  "Rexall Pharma Plus","416-226-6442","416-226-0967","North York City Centre North York","5150 Yonge Street","","","M2N 6L8","North York","ON","43.7688","-79.4129"));

        stores.add(doIt("778",  "Rexall Pharma Plus","519-369-3340","519-369-5114","Garafraxa St Durham","203 - 207 Garafraxa Street","","","N0G 1R0","Durham","ON","44.177224","-80.818508"));

        stores.add(doIt("836",  "Rexall Pharma Plus","416-979-1206","416-979-7089","Metro Ctr Toronto","200 Wellington Street West, Unit 200, P.O. Box 101","","101","M5V 3C7","Toronto","ON","43.646186","-79.386036"));

        stores.add(doIt("851",  "Rexall Pharma Plus","416-368-2743","416-368-3841","Richmond/Adelaide Toronto","120 Adelaide Street W. Unit # R28","R28","","M5H 1T1","Toronto","ON","43.650043","-79.383964"));

        stores.add(doIt("869",  "Rexall Pharma Plus","416-248-1735","416-248-4209","Richview Plaza Weston","250 Wincott Drive","","","M9R 2R5 ","Weston","ON","43.679679","-79.546646"));

        stores.add(doIt("877",  "Rexall Pharma Plus","416-439-0230","416-439-3892","Ellmark Plaza Scarborough","1127 Markham Rd","","","M1H 2Y5","Scarborough","ON","43.775423","-79.230631"));

        stores.add(doIt("880",  "Rexall Pharma Plus","416-544-0746","416-544-8389","Yonge/Melrose Toronto","3402 Yonge Street","","","M4N 2M9","Toronto","ON","43.733077","-79.404565"));

        stores.add(doIt("885",  "Rexall Pharma Plus","416-222-5021","416-222-5685","Sheppard Ave Willowdale","288 Sheppard Avenue E.","","","M2N 3B1","Willowdale","ON","43.764647","-79.397969"));

        stores.add(doIt("890",  "Rexall Pharma Plus","416-762-9185","416-762-7254","Keele/St.Clair Toronto","2231 St. Clair Avenue W.","","","M6N 1K5","Toronto","ON","43.670335","-79.475812"));

        stores.add(doIt("891",  "Rexall Pharma Plus","416-633-4366","416-633-6857","Keele/Wilson Toronto","1115 Wilson Avenue","","","M3M 1H2","Toronto","ON","43.725605","-79.48335"));

        stores.add(doIt("901",  "Rexall","416-267-3058","416-261-3562","Eglinton & Brimley Rexall","2682 Eglinton Avenue East","","","M1K 2S3","Scarborough","ON","43.736324","-79.251495"));

        stores.add(doIt("919",  "Rexall","416-291-0402","416-291-3638","Birchmount & Sheppard Scarborough Rexall","3607 Sheppard Avenue East","","","M1T 3K8","Scarborough","ON","43.780246","-79.298072"));

        // subBox holds an alphanumeric unit here, "CN1038", rather than a plain box number.
        stores.add(doIt("943",  "Rexall Pharma Plus","416-362-6480","416-362-7013","First Canadian Place ","1 First Canadian Place, Unit # CN1038","","CN1038","M5X 1C8","Toronto","ON","43.6484","-79.3819"));

        stores.add(doIt("980",  "Rexall","905-453-1625","905-453-5985","Steeles/Mclaughlin Brampton","545 Steeles Avenue W., Unit A01","","A01","L6Y 4E7","Brampton","ON","43.6548","-79.7441"));

        stores.add(doIt("984",  "Rexall Pharma Plus","905-459-0173","905-454-3493","Shoppers World Brampton","499 Main Street South","","","L6Y 1N7","Brampton","ON","43.6655","-79.7366"));

        stores.add(doIt("1008",  "Rexall Pharma Plus","613-392-6586","613-392-0917","Dundas St Trenton","109 Dundas Street E.","","","K8V 1L1","Trenton","ON","44.1049","-77.569"));

        stores.add(doIt("1024",  "Rexall Pharma Plus","519-822-5149","519-822-0630","Old Quebec St Guelph","55 Wyndham Street","","","N1H 7T8","Guelph","ON","43.546017","-80.248718"));

        stores.add(doIt("1028",  "Rexall Pharma Plus","519-836-3200","519-836-2903","Root Plaza Guelph","666 Woolwich Street, Unit 140","","140","N1H 7G5","Guelph","ON","43.5585","-80.2697"));

        stores.add(doIt("1040",  "Rexall Pharma Plus","905-335-2411","905-335-2522","Upper Brant Burlington","2201 Brant Street","","","L7P 3N8","Burlington","ON","43.3567","-79.8424"));

        stores.add(doIt("1073",  "Rexall Pharma Plus","519-474-7424","519-474-7961","Byron London","1240 Commissioners Rd. W.","","","N6K 1C7","London","ON","42.958737","-81.331002"));

        stores.add(doIt("1081",  "Rexall Pharma Plus","519-829-3111","519-822-0714","Eramosa Rd Guelph","265 Eramosa Road","","","N1E 2M7","Guelph","ON","43.558639","-80.248074"));

        stores.add(doIt("1123",  "Rexall Pharma Plus","905-522-3078","905-522-8403","Main St E Hamilton","447 Main Street East","","","L8N 1K1","Hamilton","ON","43.251128","-79.852003"));

        stores.add(doIt("1149",  "Rexall Pharma Plus","613-224-1538","613-224-8538","College Park Nepean","1363B Woodroffe Avenue","","","K2G 1V7","Nepean","ON","45.3515","-75.7619"));

        stores.add(doIt("1156",  "Rexall Pharma Plus","613-745-9497","613-745-7470","Ogilvie Rd Ottawa","1980 Ogilvie Rd.","","","K1J 9L3","Gloucester","ON","45.43318","-75.609548"));

        stores.add(doIt("1206",  "Rexall Pharma Plus","613 256-3000","613-256-6270","Ottawa St Almonte","430 Ottawa Street","","","K0A 1A0","Almonte","ON","45.2345","-76.1859"));

        stores.add(doIt("1248",  "Rexall Pharma Plus","905-417-1375","905-417-5979","Rutherford Road, Vaughan","1076 Rutherford Road","","","L6A 1S2","Maple","ON","43.8452","-79.4702"));

        stores.add(doIt("1255",  "Rexall Pharma Plus","613-238-1241","613-563-4014","Sparks & Bank Ottawa","240 Sparks Street Unit C102","C102","","K1P 6Z9","Ottawa","ON","45.4202","-75.703"));

        stores.add(doIt("1313",  "Rexall","905-508-5395","905-508-5265","Yonge & Elgin Mills Richmond Hill Rexall","10870 Yonge Street","","","L4C 3E4","Richmond Hill","ON","43.892561","-79.442694"));

        stores.add(doIt("1321",  "Rexall Pharma Plus","905-858-0848","905-858-3472","Roseborough Ctr Miss","1240 Eglinton Ave W, #B7","B7","","L5V 1N3","Mississauga","ON","43.579073","-79.681567"));

        stores.add(doIt("1339",  "Rexall Pharma Plus","519-833-2333","519-833-2904","Main St Erin","123 Main Street","","","N0B 1T0","Erin","ON","43.770877","-80.064426"));

        stores.add(doIt("1347",  "Rexall Pharma Plus","905-826-0996","905-826-5793","Credit Valley SC Mississauga","6045 Creditview Rd, Unit F001","F001","","L5V 2A8","Mississauga","ON","43.600154","-79.709828"));

        stores.add(doIt("1362",  "Rexall Pharma Plus","613-828-3412","613-828-5912","Lincoln Hghts Ottawa","2525 Carling Avenue","","","K2B 7Z2","Ottawa","ON","45.3641","-75.7848"));

        stores.add(doIt("1370",  "Rexall Pharma Plus","705-739-0027","705-739-0035","Duckworth St Barrie","353 Duckworth Street","","","L4M 3X8","Barrie","ON","44.4074","-79.6733"));

        stores.add(doIt("1378",  "Rexall Pharma Plus","705-728-0948","705-728-0429","Essa Rd Barrie","567 Essa Road","","","L4N 6A9","Barrie","ON","44.337196","-79.710657"));

        stores.add(doIt("1388",  "Rexall Pharma Plus","705-737-0565","705-725-0546","Bayfield Mall Barrie","320 Bayfield St #29","29","","L4M 3B9","Barrie","ON","44.401195","-79.703402"));

        stores.add(doIt("1396",  "Rexall Pharma Plus","705-727-0006","705-727-0887","Wellington St Barrie","121 Wellington Street West","","","L4N 1L3","Barrie","ON","44.389583","-79.704759"));

        stores.add(doIt("1404",  "Rexall Pharma Plus","905-529-6216","905-529-1822","Jackson Sq Hamilton","2 King Street West, Unit 18","18","","L8P 1A1","Hamilton","ON","43.25724","-79.869462"));

        stores.add(doIt("1438",  "Rexall Pharma Plus","905-454-5939","905-457-9863","Centennial Mall Brampton","227 Vodden Street East","","","L6V 1N2","Brampton","ON","43.702154","-79.756257"));

        stores.add(doIt("1446",  "Rexall","905-420-9305","905-420-7261","Glendale Mkt Pickering","1900 Dixie Rd","","","L1V 6M4","Pickering","ON","43.842296","-79.105223"));

        stores.add(doIt("1453",  "Rexall Pharma Plus","613-599-5188","613-599-8817","Carling Ave Kanata","4048 Carling Ave","","","K2K 1Y1","Kanata","ON","45.3369","-75.9079"));

        stores.add(doIt("1461",  "Rexall Pharma Plus","519-743-5660","519-743-8353","Frederick St Kitchener","537 Frederick Street ","","","N2B 2A7","Kitchener","ON","43.4594","-80.469"));

        stores.add(doIt("1479",  "Rexall Pharma Plus","613-733-2287","613-733-6395","Billings Bridge Ottawa","2269 Riverside Dr E","","","K1H 7X4","Ottawa","ON","45.385719","-75.67817"));

        stores.add(doIt("1487",  "Rexall Pharma Plus","613-722-4588","613-722-5766","Carlingwood Ottawa","2121 Carling Avenue","","","K2A 1H2","Ottawa","ON","45.3721","-75.768"));

        stores.add(doIt("1495",  "Rexall Pharma Plus","613-724-9874","613-724-4714","Holland Cross Ottawa","1620 Scott Street, Unit 29","29","","K1Y 4S7","Ottawa","ON","45.4037","-75.7342"));

        stores.add(doIt("1504",  "Rexall Pharma Plus","905-728-0970","905-728-5374","King & Rosehill Oshawa","438 King St. W.","","","L1J 2K9","Oshawa","ON","43.894412","-78.880394"));

        stores.add(doIt("1529",  "Rexall Pharma Plus","613-542-1211","613-542-3893","Kingston SC Kingston","1036 Princess Street","","","K7L 1H2","Kingston","ON","44.2422","-76.5143"));

        stores.add(doIt("1535",  "Rexall Pharma Plus","613-384-4600","613-384-4630","Bath/Coverdale Kingston","1009 Coverdale Drive","","","K7M 0B5","Kingston","ON","44.2377","-76.5903"));

        stores.add(doIt("1537",  "Rexall Pharma Plus","705-566-5200","705-566-6494","Barrydown/Westmount Sudbury","555 Barrydown Rd.","","","P3A 3T4","Sudbury","ON","46.508086","-80.945432"));

        stores.add(doIt("1545",  "Rexall Pharma Plus","613-728-3724","613-728-6526","Carvers Ottawa","1190 Wellington Street","","","K1Y 2Z5","Ottawa","ON","45.4006","-75.7295"));

        stores.add(doIt("1560",  "Rexall Pharma Plus","905-662-2640","905-622-0026","Fiesta Mall Stoney Creek","102 Highway 8","","","L8G 1C2","Stoney Creek","ON","43.222211","-79.747592"));

        stores.add(doIt("1594",  "Rexall Pharma Plus","519-524-8121","519-524-8213","Kingston/Victoria Goderich","67 Kingston Street","","","N7A 3K3","Goderich","ON","43.741521","-81.708533"));

        // A suite value can name a range, "28-29", and is stored as text.
        stores.add(doIt("1602",  "Rexall","905-831-7117","905-831-6330","Amberlea Pickering","1822 Whites Road Unit 28 &29","28-29","","L1V 4M1","Pickering","ON","43.830198","-79.122629"));

        stores.add(doIt("1610",  "Rexall","905-732-6864","905-732-5862","Welland Shopping Centre, Welland Rexall","200 Fitch Street, Building E","","","L3C 4V9","Welland","ON","42.994951","-79.264958"));

        stores.add(doIt("1628",  "Rexall","705-253-3254","705-253-3534","Trunk Road Sault Ste Marie","129 Trunk Road","","","P6A 3S4","Sault Ste. Marie","ON","46.5122","-84.2958"));

        stores.add(doIt("1644",  "Rexall","519-797-2113","519-797-1599","Albert Street Southampton Rexall","174 Albert Street South","","","N0H 2L0","Southampton","ON","44.4924","-81.3738"));

        stores.add(doIt("1651",  "Rexall Pharma Plus","905-994-7500","905-994-9100","Garrison Rd Fort Erie","310-C Garrison Road","","","L2A 1M7","Fort Erie","ON","42.904877","-78.927095"));

        stores.add(doIt("1669",  "Rexall Pharma Plus","519-364-2300","519-364-3592","10th St Hanover","342 Tenth Street","","","N4N 1P4","Hanover","ON","44.15256","-81.026435"));

        stores.add(doIt("1677",  "Rexall","613-342-2672","613-342-2280","Brockville Rexall","30 Pearl Street West","","","K6V 4B5","Brockville","ON","44.5926","-75.6876"));

        stores.add(doIt("1685",  "Rexall Pharma Plus","519-832-6966","519-832-6458","Elgin Place Port Elgin","466 Goderich Street","","","N0H 2C4","Port Elgin","ON","44.4331","-81.3917"));

        stores.add(doIt("1701",  "Rexall Pharma Plus","905-683-1552","905-683-8740","Harwood Ave Ajax","240 Harwood Avenue South","","","L1S 2N6","Ajax","ON","43.848226","-79.020991"));

        stores.add(doIt("1705",  "Rexall Pharma Plus","905-428-3777","905-428-9286","Westney & Magill Ajax Rexall","475 Westney Road N., Unit 17","17","","L1T 3H4","Ajax","ON","43.868227","-79.039238"));

        stores.add(doIt("1719",  "Rexall Pharma Plus","519-396-3353","519-396-9154","Sutton St Kincardine","1116 Sutton Street","","","N2Z 2C6","Kincardine","ON","44.180811","-81.618642"));

        stores.add(doIt("1727",  "Rexall Pharma Plus","519-432-7164","519-432-0410","Waterloo/Oxford London","746 Waterloo Street","","","N6A 3W3","London","ON","42.996771","-81.2477"));

        stores.add(doIt("1743",  "Rexall Pharma Plus","905-389-1108","905-389-1578","Westcliffe SC Hamilton","636 Mohawk Road West","","","L9C 1X6","Hamilton","ON","43.2334","-79.9102"));

        stores.add(doIt("1750",  "Rexall Pharma Plus","519-442-2203","519-442-7662","Grand River Rd Paris","72 Grand River Street North","","","N3L 2M2","Paris","ON","43.1936","-80.3843"));

        stores.add(doIt("1768",  "Rexall Pharma Plus","519-681-2482","519-681-4188","White Oaks London","1795 Ernest Ave","","","N6E 2V5","London","ON","42.9424","-81.2368"));

        stores.add(doIt("1784",  "Rexall Pharma Plus","519-744-4458","519-744-5102","Belmont Village Kitchener","696 Belmont Street W.","","","N2M 1P2","Kitchener","ON","43.453547","-80.51786"));

        stores.add(doIt("1790",  "Rexall Pharma Plus","519-657-2580","519-657-8976","Oxford/Wonderland London","611 Wonderland Rd. N.","","","N6H 4V6","London","ON","42.9825","-81.2906"));

        stores.add(doIt("1795",  "Rexall Pharma Plus","519-457-3387","519-457-9011","Highbury/Killaly London","1505 Highbury Ave North","","","N5Y 0A9","London","ON","43.031654","-81.222279"));

        stores.add(doIt("1800",  "Rexall Pharma Plus","905-354-6445","905-354-0640","Lundys Lane Niagara Falls","6484 Lundy's Lane ","","","L2G 1T6","Niagara Falls","ON","43.08875","-79.102907"));

        stores.add(doIt("1826",  "Rexall Pharma Plus","519-443-8905","519-443-4741","Waterford Pl Waterford","792 Regional Road #24","","","N0E 1Y0","Waterford","ON","42.9224","-80.2858"));

        stores.add(doIt("1842",  "Rexall Pharma Plus","519-853-2220","519-853-1855","Queen St Acton","372 Queen Street","","","L7J 2Y5","Acton","ON","43.637881","-80.025601"));

        stores.add(doIt("1859",  "Rexall Pharma Plus","519-645-6206","519-645-8280","Stoneybrook London","1593 Adelaide Street North","","","N5X 4E8","London","ON","43.036589","-81.256827"));

        stores.add(doIt("1867",  "Rexall Pharma Plus","519-438-8381","519-438-3253","Central Ave London","450 Central Avenue","","","N6B 2E8","London","ON","42.9932","-81.2407"));

        stores.add(doIt("1875",  "Rexall Pharma Plus","519-471-7262","519-471-4435","Oakridge London","740 Hyde Park Road","","","N6H 3W9","London","ON","42.976968","-81.321756"));

        stores.add(doIt("1883",  "Rexall Pharma Plus","519-357-3490","519-357-1143","Josephine St Wingham","55 Josephine Street, P. O. Box 1090","","1090","N0G 2W0","Wingham","ON","43.880556","-81.316598"));

        stores.add(doIt("1891",  "Rexall Pharma Plus","519-627-3388","519-627-9386","James St Wallaceburg","440 James Street","","","N8A 2N7","Wallaceburg","ON","42.5941","-82.3842"));

        stores.add(doIt("1909",  "Rexall Pharma Plus","519 736-1022","519-736-1764","Sandwich St Amherstburg","71 Sandwich Street S.","","","N9V 1Z5","Amherstburg","ON","42.108622","-83.110027"));

        stores.add(doIt("1917",  "Rexall Pharma Plus","613-829-3417","613-829-6443","Carling/Pinecrest Ottawa","2950 Carling Avenue","","","K2B 7J7","Ottawa","ON","45.356","-75.8026"));

        stores.add(doIt("1941",  "Rexall Pharma Plus","613-732-7611","613-732-3656","Pembroke Mall Pembroke","1100 Pembroke St East","","","K8A 6Y7","Pembroke","ON","45.8095","-77.0689"));

        stores.add(doIt("1974",  "Rexall Pharma Plus","416-924-7760","416-924-8096","Church/Wellesley Toronto","63 Wellesley Street E.","","","M4Y 1G7","Toronto","ON","43.665498","-79.381348"));

        stores.add(doIt("2006",  "Rexall Pharma Plus","613-729-0375","613-729-3271","Kirkwood/Carling Ottawa","1415 Carling Avenue","","","K1Z 7L6","Ottawa","ON","45.385","-75.7403"));

        stores.add(doIt("2014",  "Rexall Pharma Plus","613-737-9826","613-737-9315","Herongate Square","1725 Walkley Road Unit C","","","K1V 2P6","Ottawa","ON","45.3789","-75.6434"));

        stores.add(doIt("2048",  "Rexall Pharma Plus","905-277-0743","905-277-9759","Mississauga Hospital","100 Queensway West ","","","L5B 1B8","Mississauga","ON","43.571649","-79.608043"));

        stores.add(doIt("2055",  "Rexall Pharma Plus","416-484-4540","416-484-8735","Yonge/Eglinton Toronto","2300 Yonge Street","","","M4P 1E4 ","Toronto","ON","43.707099","-79.398955"));

        stores.add(doIt("2063",  "Rexall Pharma Plus","416-239-4567","416-239-7549","Islington Village Toronto","4890 Dundas Street W.","","","M9A 1B5","Etobicoke","ON","43.649446","-79.528517"));

        stores.add(doIt("2071",  "Rexall Pharma Plus","905-277-1700","905-277-0812","Central Pkwy Mississauga","377 Burnamthorpe Rd E.","","","L5A 3Y1","Mississauga","ON","43.602747","-79.627406"));

        stores.add(doIt("2080",  "Rexall","905-813-9500","905-813-9741","Winston Churchill & Thomas Mississauga","3010 Thomas Street","","","L5M 0R4","Mississauga","ON","43.5594","-79.7333"));

        stores.add(doIt("2089",  "Rexall","905-637-7795","905-637-2546","Appleby Mall Burlington","5061 New Street","","","L7L 1V2","Burlington","ON","43.367857","-79.75354"));

        stores.add(doIt("2100",  "Rexall Pharma Plus","905-785-0774","905-785-7746","Derry/10th Mississauga","3221 Derry Road, Unit 16","16","","L5N 7L7","Mississauga","ON","43.583084","-79.779039"));

        stores.add(doIt("2105",  "Rexall Pharma Plus","705-328-1505","705-328-2524","Lindsay Dwtn Lindsay","51 Kent Street West","","","K9V 2X9","Lindsay","ON","44.3552","-78.736"));

        stores.add(doIt("2113",  "Rexall Pharma Plus","705-328-0080","705-328-2524","Heritage Acres Lindsay","65 Angeline Street North","","","K9V 5N7","Lindsay","ON","44.3579","-78.7542"));

        stores.add(doIt("2121",  "Rexall Pharma Plus","705-878-4700","705-878-3332","Lindsay Med Lindsay","86 Angeline Street South","","","K9V 3L5","Lindsay","ON","44.3424","-78.747"));

        stores.add(doIt("2139",  "Rexall Pharma Plus","705-436-2122","705-436-6004","Yonge St Stroud","7975 Yonge Street, P.O. Box 7047","","7047","L9S 1A8","Innisfil","ON","44.328129","-79.619693"));

        stores.add(doIt("2188",  "Rexall Pharma Plus","905-765-4082","905-765-0551","Argyle St Caledonia","351 Argyle Street South","","","N3W 1K7","Caledonia","ON","43.062096","-79.962157"));

        stores.add(doIt("2204",  "Rexall Pharma Plus","613-592-3106","613-592-2255","Hazeldean Mall Kanata","300 Eagleson Road","","","K2M 1C9","Kanata","ON","45.3034","-75.8766"));

        stores.add(doIt("2212",  "Rexall Pharma Plus","613-741-1489","613-741-4982","Montreal & Miss Ottawa","2116 Montreal Road","","","K1J 6M7","Ottawa","ON","45.447999","-75.591978"));

        stores.add(doIt("2220",  "Rexall Pharma Plus","613-283-3597","613-283-0194","Beckwith St Smiths Falls","2 Beckwith Street North","","","K7A 2B1","Smiths Falls","ON","44.9001","-76.0213"));

        stores.add(doIt("2238",  "Rexall Pharma Plus","705-324-6904","705-324-1786","Lindsay Sq Lindsay","401 Kent Street West, Unit 57","57","","K9V 4Z1","Lindsay","ON","44.3494","-78.7597"));

        stores.add(doIt("2246",  "Rexall Pharma Plus","905-683-1315","905-683-4457","Cloveridge Mall Ajax","955 Westney Road South, Unit#7","7","","L1S 3K7","Ajax","ON","43.8316","-79.0159"));

        stores.add(doIt("2253",  "Rexall Pharma Plus","613-966-6297","613-966-8573","Dundas Sq Belleville","173 Dundas Street East","","","K8N 1C9","Belleville","ON","44.161868","-77.371496"));

        stores.add(doIt("2261",  "Rexall Pharma Plus","613-476-6919","613-476-7373","Gardiners Village Picton","97 Main Street","","","K0K 2T0","Picton","ON","44.0054","-77.1466"));

        stores.add(doIt("2287",  "Rexall Pharma Plus","416-537-0805","416-537-2532","Galleria SC Toronto","1245 Dupont Street","","","M6H 2A6","Toronto","ON","43.667456","-79.441727"));

        stores.add(doIt("2295",  "Rexall Pharma Plus","705-326-9661","705-325-7203","Orillia Dwtn Orillia","58 Mississauga St E","","","L3V 1V5","Orillia","ON","44.608999","-79.418229"));

        stores.add(doIt("2303",  "Rexall","905-775-5375","905-775-3976","Holland & Summerlyn Bradford Rexall","461 Holland Street West, Bldg O","","","L3Z 0C1","Bradford","ON","44.1091","-79.5888"));

        stores.add(doIt("2311",  "Rexall Pharma Plus","519-371-1324","519-371-5343","Second Ave Owen Sound","963 Second Avenue East","","","N4K 2H5","Owen Sound","ON","44.567","-80.943"));

        stores.add(doIt("2312",  "Rexall Pharma Plus","519-376-6406","519-376-5155","9th/10th Owen Sound","1507 - 9th Avenue East","","","N4K 3E9","Owen Sound","ON","44.570119","-80.927702"));

        stores.add(doIt("2340",  "Rexall Pharma Plus","519-941-3053","519-941-5684","Riddell Rd Orangeville","520 Riddell Road","","","L9W 5L1","Orangeville","ON","43.902204","-80.120196"));

        stores.add(doIt("2345",  "Rexall Pharma Plus","905 417-5221","905 417-5430","Weston/Rutherford Woodbridge","3900 Rutherford Road","","","L4H 3G8","Woodbridge","ON","43.827","-79.5542"));

        stores.add(doIt("2360",  "Rexall Pharma Plus","705-435-6390","705-435-4861","Young St Alliston","149 Young Street","","","L9R 2A9","Alliston","ON","44.146892","-79.886033"));

        stores.add(doIt("2378",  "Rexall Pharma Plus","905-279-6671","905-270-0826","Dixie/Dundas Mississauga","3100 Dixie Road","","","L4Y 2A0","Mississauga","ON","43.60873","-79.5854"));

        stores.add(doIt("2386",  "Rexall Pharma Plus","905-459-4758","905-459-8051","Westbram Brampton","398 Queen St West","","","L6X 1B3","Brampton","ON","43.676193","-79.771637"));

        stores.add(doIt("2394",  "Rexall Pharma Plus","416-661-3973","416-661-6057","Jane/Shoreham Downsview","4702 Jane Street","","","M3N 2L3","Downsview","ON","43.769518","-79.521471"));

        stores.add(doIt("2410",  "Rexall Pharma Plus","905-335-5622","905-319-8672","Burlingwood Ctr Burlington","2400 Guelph Line","","","L7P 4M7","Burlington","ON","43.3743","-79.8366"));

        stores.add(doIt("2428",  "Rexall Pharma Plus","905-849-1661","905-849-8595","Maple Grove Oakville","523 Maple Grove Road","","","L6J 4W3","Oakville","ON","43.479478","-79.657516"));

        stores.add(doIt("2444",  "Rexall Pharma Plus","905-825-0788","905-825-8649","Bronte Village Oakville","2441 Lakeshore Rd. West","","","L6L 1H6","Oakville","ON","43.395504","-79.71171"));

        stores.add(doIt("2451",  "Rexall","905-227-2443","905-227-5349","Pine Plaza Thorold","9 Pine Street North, Unit #1A","1A","","L2V 3Z9","Thorold","ON","43.125047","-79.203739"));

        stores.add(doIt("2469",  "Rexall Pharma Plus","519-746-7620","519-746-3090","Northfield/Weber Waterloo","585 Weber Street","","","N2V 1V8","Waterloo","ON","43.496424","-80.550973"));

        stores.add(doIt("2477",  "Rexall Pharma Plus","519-745-2761","519-745-1801","Highland Rd Kitchener","324 Highland Rd West","","","N2M 5G2","Kitchener","ON","43.439","-80.51"));

        stores.add(doIt("2485",  "Rexall Pharma Plus","519-743-5738","519-743-9450","University Downs Waterloo","425 University Avenue East","","","N2K 4C9","Waterloo","ON","43.489889","-80.492141"));

        stores.add(doIt("3012",  "Rexall Pharma Plus","416-787-1344","416-787-3971","Eglinton/Bathurst Toronto","901 Eglinton Avenue West","","","M6C 2C1","Toronto","ON","43.700342","-79.427118"));

        stores.add(doIt("3467",  "Rexall Pharma Plus","905-840-0822","905-840-6392","Hurontario/Bovaird Brampton","10035 Hurontario Street","","","L6Z 0E6","Brampton","ON","43.706565","-79.786885"));

        stores.add(doIt("3756",  "Rexall Pharma Plus","905-792-2100","905-792-3487","Bramalea Medical Centre Brampton","18 Kensington Road","","","L6T 4S5 ","Brampton","ON","43.7225","-79.7166"));

        // First of the Manitoba rows, with province "MB". Winnipeg coordinates sit near latitude
        // 49.8 and longitude -97.1.
        stores.add(doIt("4812",  "Rexall Pharma Plus","204-453-8331","204-477-8456","Corydon/Stafford Winnipeg","971 Corydon Avenue","","","R3M 0X1","Winnipeg","MB","49.8681","-97.1617"));

        stores.add(doIt("4813",  "Rexall Pharma Plus","204-982-4160","204-982-4158","Pembina Hwy Winnipeg","1295 Pembina Highway","","","R3T 2B3","Winnipeg","MB","49.8421","-97.1539"));

        stores.add(doIt("4814",  "Rexall Pharma Plus","204-982-4120","204-255-0909","Lakewood Blvd Winnipeg","35 Lakewood Blvd","","","R2J 2M8","Winnipeg","MB","49.854679","-97.075886"));

        stores.add(doIt("4815",  "Rexall Pharma Plus","204-982-4130","204-667-1836","Henderson Hwy Winnipeg","963 Henderson Highway","","","R2K 2M3","Winnipeg","MB","49.9334","-97.0966"));

        stores.add(doIt("4816",  "Rexall Pharma Plus","204-982-4140","204-832-6650","Westwood Village Winnipeg","3310 Portage Avenue","","","R3K 0Z1","Winnipeg","MB","49.880697","-97.295382"));

        stores.add(doIt("4817",  "Rexall Pharma Plus","204-982-4110","204-982-4108","Logan Winnipeg","1794 Logan Avenue","","","R3E 1S6","Winnipeg","MB","49.9214","-97.1949"));

        stores.add(doIt("4820",  "Rexall Pharma Plus","204-942-6127","204-942-3130","Medical Arts Winnipeg","233 Kennedy Street","","","R3C 3J5","Winnipeg","MB","49.8907","-97.1475"));

        stores.add(doIt("4823",  "Rexall","204-885-9560","204-837-3284","Roblin/Elmhurst Winnipeg","3358 Roblin Boulevard","","","R3R 0C5","Winnipeg","MB","49.8683","-97.2561"));

        stores.add(doIt("4838",  "Rexall Pharma Plus","204-237-8532","204-233-4333","Marion & Tache Winnipeg","123 Marion Street","","","R2H 0T3","Winnipeg","MB","49.8815","-97.1233"));

        stores.add(doIt("4846",  "Rexall Pharma Plus","204-255-8998","204-254-2124","St.Vital Winnipeg","1633 St. Mary's Road, Unit 33F","33F","","R2N 1Z3","Winnipeg","MB","49.82","-97.113"));

        stores.add(doIt("4854",  "Rexall Pharma Plus","204-783-0151","204-772-8010","Portage / Maryland Winnipeg","676 Portage Avenue","","","R3G 0M4","Winnipeg","MB","49.8878","-97.1606"));

        stores.add(doIt("4887",  "Rexall Pharma Plus","204-339-1595","204-338-6833","McIvor Mall Winnipeg","1795 Henderson Hwy.","","","R2G 1P3","Winnipeg","MB","49.9539","-97.076"));

        stores.add(doIt("4895",  "Rexall Pharma Plus","204-949-1188","204-943-5048","Cityplace Winnipeg","333 St. Mary Ave, Box 59","","59","R3C 4A5","Winnipeg","MB","49.89046","-97.142948"));

        stores.add(doIt("4903",  "Rexall Pharma Plus","204-831-6889","204-888-0898","Portage/Mt Royal Winnipeg","2305 Portage Avenue","","","R3J 0M6","Winnipeg","MB","49.8763","-97.2454"));

        stores.add(doIt("4950",  "Rexall","204-482-6003","204-785-9807","Main St. & Mclean Ave, Selkirk Rexall","366 Main Street, Unit A ","A","","R1A 2J7","Selkirk","MB","50.14319","-96.874278"));

        stores.add(doIt("4960",  "Rexall Pharma Plus","204-888-9842","204-888-2098","Sturgeon Park Winnipeg","3051 Ness Avenue","","","R2Y 0G1","Winnipeg","MB","49.8885","-97.2811"));

        stores.add(doIt("4994",  "Rexall Pharma Plus","204-261-0510","204-261-4566","Markham PC Winnipeg","2271 Pembina Hwy","","","R3T 2H1 ","Winnipeg","MB","49.809","-97.1539"));

        stores.add(doIt("6901",  "Rexall","519-421-2118","519-421-4002","Springbank Woodstock","379 Springbank Avenue North","","","N4T 1H3","Woodstock","ON","43.146437","-80.737411"));

        stores.add(doIt("6904",  "Rexall","705-267-6422","705-264-3775","Pine St Timmins","119 Pine Street South","","","P4N 2K3","Timmins","ON","48.473512","-81.328614"));

        stores.add(doIt("6905",  "Rexall","807-876-1212","807-876-1053","King St Longlac","101 King Street","","","P0T 2A0","Longlac","ON","49.7809","-86.5331"));

        stores.add(doIt("6907",  "Rexall","905-734-9889","905-734-8870","Ontario Rd Welland","838 Ontario Road","","","L3B 5E2","Welland","ON","42.974477","-79.23918"));

        stores.add(doIt("6909",  "Rexall","416-438-6668","416-438-6192","Scarb Gen Hosp Scarborough","3030 Lawrence Avenue East","","","M1P 2T7","Scarborough","ON","43.75598","-79.246905"));

        stores.add(doIt("6910",  "Rexall","705-742-7616","705-742-8622","Portage Pl Peterborough","1154 Chemong Road","","","K9H 7J6","Peterborough","ON","44.329471","-78.340215"));

        stores.add(doIt("6911",  "Rexall","705-748-9733","705-748-3989","George/Rink Peterborough","85 George Street North","","","K9J 3G3","Peterborough","ON","44.296434","-78.321171"));

        stores.add(doIt("6912",  "Rexall","519-421-3784","519-421-3406","Dundas/Wilson Woodstock","706 Dundas Street","","","N4S 1E7","Woodstock","ON","43.131138","-80.746568"));

        stores.add(doIt("6913",  "Rexall","705-337-1777","705-337-1877","Circle St Kapuskasing","30 Circle Street","","","P5N 1T7","Kapuskasing","ON","49.417524","-82.425593"));

        stores.add(doIt("6914",  "Rexall","519-332-5575","519-332-3749","Cathcart Blvd Sarnia","697 Cathcart Blvd.","","","N7V 2N6","Sarnia","ON","43.004296","-82.386967"));

        stores.add(doIt("6915",  "Rexall","705-523-1171","705-523-0751","Long Lake Rd Sudbury","2009 Long Lake Road","","","P3E 6C3","Sudbury","ON","46.4513","-81.0033"));

        stores.add(doIt("6916",  "Rexall","416-259-3777","416-259-9742","Lakeshore/37th Etobicoke","3701 Lakeshore Blvd West","","","M8W 1P8","Toronto","ON","43.593103","-79.538331"));

        stores.add(doIt("6917",  "Rexall","519-571-3784","519-571-8851","Belmont Ave Kitchener","564 Belmont Avenue West","","","N2M 5N6","Kitchener","ON","43.449297","-80.514862"));

        stores.add(doIt("6919",  "Rexall","519-363-3304","519-363-3554","First Ave Chesley","55 First Avenue South","","","N0G 1L0","Chesley","ON","44.2989","-81.0954"));

        stores.add(doIt("6921",  "Rexall","416-286-7255","416-286-5325","Neilson/McLevin Scarborough","1371 Neilson Road","","","M1B 4Z8","Scarborough","ON","43.809158","-79.220961"));

        stores.add(doIt("6923",  "Rexall","905-732-9611","905-732-9640","King/Lincoln Welland","399 King Street","","","L3B 3K4","Welland","ON","42.983029","-79.251823"));

        stores.add(doIt("6924",  "Rexall","905-857-3766","905-857-8219","Queen/Allan Bolton","405 Queen Street South","","","L7E 2B5","Bolton","ON","43.872033","-79.726647"));

        stores.add(doIt("6926",  "Rexall","705-848-2451","705-848-0531","Nova Scotia Walk Elliot Lake","31 Nova Scotia Walk","","","P5A 1Y9","Elliot Lake","ON","46.3859","-82.6493"));

        stores.add(doIt("6927",  "Rexall","705-560-1234","705-560-7032","Second Avenue Sudbury Rexall","1975 Bancroft Drive","","","P3B 1T1","Sudbury","ON","46.490168","-80.935214"));

        stores.add(doIt("6928",  "Rexall","807-854-1025","807-854-0141","Main St Geraldton","305 Main Street","","","P0T 1M0","Geraldton","ON","49.728456","-86.946377"));

        stores.add(doIt("6929",  "Rexall","905-852-6155","905-852-3649","Elgin Park Uxbridge","2 Elgin Park Drive, Unit C","C","","L9P 0B1","Uxbridge","ON","44.096017","-79.127552"));

        stores.add(doIt("6932",  "Rexall","613-267-2110","613-267-6084","Drummond St Perth","39 Drummond Street West","","","K7H 2J9","Perth","ON","44.9058","-76.2539"));

        stores.add(doIt("6933",  "Rexall","905-209-7965","905-209-7968","Box Grove Markham","90 Copper Creek Drive","","","L6B 0P2","Markham","ON","43.86719","-79.228827"));

        stores.add(doIt("6934",  "Rexall","613-548-3967","613-548-8859","Montreal St Kingston","308 Montreal Street","","","K7K 3H1","Kingston","ON","44.24","-76.4866"));

        stores.add(doIt("6935",  "Rexall","416-922-5816","416-922-4901","Novacks Toronto","552 Church Street","","","M4Y 2E3","Toronto","ON","43.665839","-79.38117"));

        stores.add(doIt("6936",  "Rexall","807-887-2325","807-887-1131","Front St Nipigon","54 Front Street","","","P0T 2J0","Nipigon","ON","49.011985","-88.263063"));

        stores.add(doIt("6938",  "Rexall","905-790-6308","905-790-8289","Bram Civic Hospital Brampton","2100 Bovaird Drive","","","L6R 3J7","Brampton","ON","43.746921","-79.743296"));

        stores.add(doIt("6939",  "Rexall","705-525-0120","705-525-5549","Lasalle & Montrose Sudbury","848 LaSalle Blvd","","","P3A 1X5","Sudbury","ON","46.522664","-80.963666"));

        stores.add(doIt("6940",  "Rexall","416-977-0408","416-977-1102","Mount Sinai Toronto","600 University Avenue","","","M5G 1X5","Toronto","ON","43.65716","-79.390209"));

        stores.add(doIt("6941",  "Rexall","416-251-2289","416-251-1297","Browns Line/Horner Toronto","440 Brown's Line","","","M8W 3T9","Toronto","ON","43.601904","-79.545659"));

        stores.add(doIt("6942",  "Rexall","416-461-1264","416-461-4026","Broadview & Danforth Toronto Rexall","807 Broadview Ave.","","","M4K 2P8","Toronto","ON","43.677837","-79.358138"));

        stores.add(doIt("6943",  "Rexall","705-653-1885","705-653-5101","Grand Rd Campbellford","16 Grand Road","","","K0L 1L0","Campbellford","ON","44.3081","-77.8006"));

        stores.add(doIt("6945",  "Rexall","613-354-2132","613-354-0891","Centre St Napanee","470 Centre Street North","","","K7R 1P8","Napanee","ON","44.2601","-76.9629"));

        stores.add(doIt("6946",  "Rexall","905-547-4168","905-547-6719","Queenston & Walter Hamilton","126 Queenston Road","","","L8K 1G4","Hamilton","ON","43.235317","-79.798104"));

        stores.add(doIt("6947",  "Rexall","613-623-6591","613-623-5353","Baskin Ave Arnprior","22 Baskin Drive East","","","K7S 3G8","Arnprior","ON","45.4242","-76.3679"));

        stores.add(doIt("6948",  "Rexall","416-780-0204","416-780-1345","Marlee Ave Toronto","249 Marlee Ave-Unit B","B","","M6B 4B8 ","Toronto","ON","43.705854","-79.442087"));

        stores.add(doIt("6949",  "Rexall","905-456-9961","905-456-9067","Chinguacousy Rd & Williams Parkway Brampton Rexall","9825 Chinguacousy Road","","","L6X 0V1","Brampton","ON","43.6823","-79.8024"));

        stores.add(doIt("6950",  "Rexall","705-897-4994","705-897-6948","Hwy 69 Val Caron","3080 Highway 69 North","","","P3N 1N7","Val Caron","ON","46.6105","-81.0086"));

        stores.add(doIt("6952",  "Rexall","705-734-2121","705-734-2142","Atrium Rx Barrie","190 Cundles Road","","","L4M 4S5","Barrie","ON","44.411757","-79.688826"));

        stores.add(doIt("6953",  "Rexall","807-737-3434","807-737-1595","ARP Sioux Lookout","14 Fourth Avenue","","","P8T 1C5","Sioux Lookout","ON","50.0936","-91.9165"));

        stores.add(doIt("6954",  "Rexall","705-983-4211","705-983-5638","Notre Dame Azilda","93 Notre Dame Street West","","","P0M 1B0","Azilda","ON","46.5526","-81.1174"));

        stores.add(doIt("6955",  "Rexall","807-737-1100","807-737-1361","Front St Sioux Lookout","60A Front Street","","","P8T 1A3","Sioux Lookout","ON","50.0981","-91.9178"));

        stores.add(doIt("6959",  "Rexall","705-725-9988","705-725-1941","Bayfield/Collier Barrie Health Clinic","68 Maple Avenue","","","L4N 1R8","Barrie","ON","44.3902","-79.69222"));

        stores.add(doIt("6964",  "Rexall","905-876-8903","905-876-2368","Derry & Scott Milton","6541 Derry Road","","","L9T 7W1","Milton","ON","43.4925","-79.8768"));

        stores.add(doIt("6966",  "Rexall","905-953-1636","905-953-9370","Yonge & Clearmeadow Newmarket","16900 Yonge Street","","","L3Y 0A3","Newmarket","ON","44.0398","-79.4774"));

        stores.add(doIt("6967",  "Rexall","705-942-0873","705-949-2775","Second Line & Wellington, Sault Ste Marie","13 Second Line West","","","P6C 2J1","Sault Ste. Marie","ON","46.5368","-84.3689"));

        stores.add(doIt("6969",  "Rexall","613-820-4980","613-820-7928","Robertson Road Rexall Nepean","2144 Robertson Road","","","K2H 5Z1","Nepean","ON","45.320404","-75.836974"));

        stores.add(doIt("6970",  "Rexall","705-326-4900","705-327-1880","Orillia Clinic","100 Colborne Street West","","","L3V 2Y9","Orillia","ON","44.605408","-79.42346"));

        stores.add(doIt("6971",  "Rexall","613-692-2424","613-692-3366","Manotick Mews","1160 Beaverwood Road","","","K4M 1A3","Manotick","ON","45.223211","-75.682356"));

        stores.add(doIt("6973",  "Rexall","705-759-3370","705-759-0693","East St SSM","170 East Street","","","P6A 3C6","Sault Ste. Marie","ON","46.5092","-84.3256"));

        stores.add(doIt("6976",  "Rexall","705-232-6625","705-232-4558","Iroquois Falls","201 Ambridge Drive, P.O.Box 610","","610","P0K 1G0","Iroquois Falls","ON","48.7595","-80.6846"));

        stores.add(doIt("6977",  "Rexall","519-451-0510","519-451-0205","Dundas / First London","1551 Dundas Street East","","","N5W 3B8","London","ON","42.999129","-81.194463"));

        stores.add(doIt("6979",  "Rexall","416-926-1658","416-926-9352","Parliament & Winchester Rexall","539 Parliament Street","","","M4X 1P7","Toronto","ON","43.666139","-79.368475"));

        stores.add(doIt("6990",  "Rexall","416-591-1414","416-591-3553","Atrium on Bay Toronto","595 Bay Street","","","M5G 2C2","Toronto","ON","43.656244","-79.38344"));

        stores.add(doIt("6991",  "Rexall","416-483-1157","416-483-5486","Forest Hill Toronto","393 Spadina Road","","","M5P 2W1","Toronto","ON","43.688496","-79.412386"));

        stores.add(doIt("6992",  "Rexall","416-787-8759","416-787-0938","Dufferin & Belgravia Toronto","2409 Dufferin St","","","M6E 3X7","Toronto","ON","43.697467","-79.450514"));

        stores.add(doIt("6993",  "Rexall","416-785-8806","416-785-0346","Avenue Rd & St Germaine","1725 Avenue Rd","","","M5M 3Y5","Toronto","ON","43.728716","-79.417902"));

        stores.add(doIt("6995",  "Rexall","416-446-6470","416-446-5926","Victoria Park & Lynn Valley Rexall Scarborough","1925 Victoria Park Avenue","","","M1R 1T8","Scarborough","ON","43.748341","-79.311337"));

        stores.add(doIt("6999",  "Rexall","705-457-1112","705-457-5132","Highland St Haliburton","224 Highland Street","","","K0M 1S0","Haliburton","ON","45.046196","-78.507893"));

        // First of the British Columbia rows. These have the westernmost longitudes apart from the
        // Northwest Territories row, down to about -127.5.
        stores.add(doIt("7102",  "Rexall","250-339-2235","250-339-2230","Port Augusta Comox","206 Port Augusta Street","","","V9M 3N1","Comox","BC","49.673937","-124.923858"));

        stores.add(doIt("7103",  "Rexall","250-385-1800","250-385-1870","Admirals Road, Victoria Rexall","1511 Admirals Road","","","V9A 2P8","Victoria","BC","48.447028","-123.428449"));

        stores.add(doIt("7104",  "Rexall","250-949-6552","250-949-6598","Granville St Port Hardy","8925 Granville Street","","","V0N 2P0","Port Hardy","BC","50.7203","-127.499"));

        stores.add(doIt("7106",  "Rexall","250-692-7531","250-692-7398","Burns Lake","418 Yellowhead Hwy","","","V0J 1E0","Burns Lake","BC","54.229779","-125.762045"));

        stores.add(doIt("7107",  "Rexall","250-699-6204","250-699-8965","Fraser Lake","111 Chowsunket Street","","","V0J 1S0","Fraser Lake","BC","54.05605","-124.850576"));

        stores.add(doIt("7109",  "Rexall","250-567-2281","250-567-3934","Vanderhoof","188 East Stewart Street","","","V0J 3A0","Vanderhoof","BC","54.015685","-124.006082"));

        stores.add(doIt("7110",  "Rexall","604-937-3122","604-937-3143","Maillardville Coquitlam","108 1015 Austin Avenue","","","V3K 3N9","Coquitlam","BC","49.2491","-122.866"));

        stores.add(doIt("7111",  "Rexall","250-246-3821","250-246-2579","Willow St Chemainus","9762 Willow Street, P.O. Box 99","","99","V0R 1K0","Chemainus","BC","48.922188","-123.717409"));

        stores.add(doIt("7114",  "Rexall","250-246-2151","250-246-3511","Esplanade Chemainus","9892 Esplanade","","","V0R 1K1","Chemainus","BC","48.926331","-123.716228"));

        // This row and the next share the postal code V0N 1B4 but have different coordinates, so
        // getStore can tell them apart and getClosestStores measures each one separately.
        stores.add(doIt("7116",  "Rexall","604-932-4251","604-932-6324","Village Sq Whistler","4212 Village Square","","","V0N 1B4","Whistler","BC","50.115103","-122.955915"));

        stores.add(doIt("7117",  "Rexall","604-932-2303","604-932-9755","Lorimer Rd Whistler","103-4360 Lorimer Road","","","V0N 1B4","Whistler","BC","50.119763","-122.955752"));

        stores.add(doIt("7121",  "Rexall","250-384-1195","250-384-8794","Douglas & Courtney, Victoria","912 Douglas Street","","","V8W 2C1","Victoria","BC","48.423658","-123.36566"));

        stores.add(doIt("7122",  "Rexall","250-372-2207","250-372-2257","Princeton-Kamloops Hwy Rexall","1801 Princeton Kamloops Hwy","","","V2E 2J7","Kamloops","BC","50.653103","-120.367064"));

        stores.add(doIt("7123",  "Rexall","250-388-4481","250-388-4084","Cook St Victoria","1175 Cook Street","","","V8W 4A1","Victoria","BC","48.423962","-123.353539"));

        stores.add(doIt("7125",  "Rexall","250-382-8191","250-920-0169","Pandora Ave Victoria","1105 Pandora Avenue","","","V8V 3P9","Victoria","BC","48.42654","-123.352775"));

        stores.add(doIt("7129",  "Rexall","250-385-7701","250-385-9672","Yates St Victoria","1120 Yates Street","","","V8W 3M9","Victoria","BC","48.425205","-123.353201"));

        stores.add(doIt("7133",  "Rexall","250-477-1342","250-477-1319","McKenzie Ave Victoria","210-1595 Mckenzie Avenue","","","V8N 1A4","Victoria","BC","48.467913","-123.334028"));

        stores.add(doIt("7139",  "Rexall","250-478-1735","250-478-5508","Sooke Rd Victoria","1910 Sooke Road, Suite 103","103","","V9B 1V7","Victoria","BC","48.441717","-123.470326"));

        stores.add(doIt("7149",  "Rexall","604-684-8204","604-684-7329","Royal Centre Vancouver","1055 West Georgia Street, Unit 122","122","","V6E 3P3","Vancouver","BC","49.2852","-123.122"));

        // Suite "107-108" is another range stored as text, matching the two units named in
        // address2.
        stores.add(doIt("7152",  "Rexall","604-588-8330","604-588-8342","Fraser Heights Surrey","15966 - 108 Ave., Unit 107 & 108","107-108","","V4N 5V6","Surrey","BC","49.1989","-122.779"));

        stores.add(doIt("7157",  "Rexall","604-576-7823","604-576-7829","Hwy 10 & 175th, Cloverdale, BC","17475 Hwy 10, Unit 150","150","","V3S 2X6","Surrey","BC","49.1052","-122.74"));

        stores.add(doIt("7158",  "Rexall","604-873-3527","604-873-9416","Main & 33rd, Vancouver Rexall","4898 Main Street","","","V5V 3R8","Vancouver","BC","49.24072","-123.10123"));

        stores.add(doIt("7159",  "Rexall","604-235-2115","604-235-2118","Fraser & 50th Vancouver Rexall","6580 Fraser Street","","","V5X 3T4","Vancouver","BC","49.224812","-123.090356"));

        stores.add(doIt("7160",  "Rexall","250-545-6541","250-545-6741","Hwy 6 Vernon","118 - 3101 Highway 6","","","V1T 9H6","Vernon","BC","50.26167","-119.271525"));

        stores.add(doIt("7177",  "Rexall","250-652-8813","250-652-8537","West Saanich Brentwood","7143 West Saanich","","","V8M 1P7","Brentwood Bay","BC","48.5766","-123.447"));

        stores.add(doIt("7180",  "Rexall","250-245-7184","250-245-5734","Trans Cda Hwy Ladysmith","#1-370 Trans Canada Hwy.","","","V9G 1T9","Ladysmith","BC","48.977611","-123.803907"));

        stores.add(doIt("7181",  "Rexall","250-753-6655","250-753-8945","Bowen & Dufferin, Nanaimo ","1750 Dufferin Crescent","","","V9S 0A4","Nanaimo","BC","49.184336","-123.982348"));

        stores.add(doIt("7182",  "Rexall","604-683-4244","604-683-4248","Tinseltown Vancouver","1173 - 88 West Pender, St,","","","V6B 6N9","Vancouver","BC","49.280658","-123.106621"));

        stores.add(doIt("7185",  "Rexall","250-717-3354","250-717-3043","Hwy 33 & Hollywood Kelowna ","171 Hollywood Road South","","","V1X 6B4","Kelowna","BC","49.8886","-119.399"));

        stores.add(doIt("7187",  "Rexall","250-334-2481","250-338-9470","Cliff Ave Courtenay","1604 Cliffe Avenue","","","V9N 2K4","Courtenay","BC","49.684763","-124.990449"));

        stores.add(doIt("7191",  "Rexall","250-753-7195","250-753-9862","Tenth St, Chase River","50 Tenth Street, Unit 116","116","","V9R 6L1","Nanaimo","BC","49.131088","-123.922273"));

        stores.add(doIt("7193",  "Rexall","250-768-1459","250-768-4038","Butt Road & Westbank Kelowna","2241 Louie Drive","","","V4T 3K3 ","Kelowna","BC","49.8363","-119.617"));

        stores.add(doIt("7194",  "Rexall","604-792-7334","604-792-7708","Mary Street and Patten Avenue Chilliwack","9200 Mary St. ","","","V2P 4H6","Chilliwack","BC","49.1692","-121.96"));

        stores.add(doIt("7196",  "Rexall","250-384-7196","250-384-6313","Nanaimo St Victoria","3098 Nanaimo Street","","","V8T 5A6","Victoria","BC","48.4444","-123.369"));

        // First of the Alberta rows, with province "AB".
        stores.add(doIt("7201",  "Rexall","780-786-2044","780-786-4999","Crockett St Mayerthorpe","5006-50th Street","","","T0E 1N0","Mayerthorpe","AB","53.9483","-115.139"));

        stores.add(doIt("7203",  "Rexall","780-778-3676","780-778-6365","51st St Whitecourt","4702 51st Street ","","","T7S 1R9","Whitecourt","AB","54.138","-115.687"));

        stores.add(doIt("7204",  "Rexall","780-622-3990","780-622-3915","Fox Creek","14 Commercial Court","","","T0H 1P0","Fox Creek","AB","54.394311","-116.804704"));

        stores.add(doIt("7205",  "Rexall","780-349-3121","780-349-4344","Westlock Dwtn Westlock","10703-100th Avenue","","","T7P 2J5","Westlock","AB","54.1561","-113.862142"));

        stores.add(doIt("7206",  "Rexall","780-524-3593","780-524-2859","50th Ave Valleyview","4705-50th Avenue","","","T0H 3N0","Valleyview","AB","55.068911","-117.275466"));

        stores.add(doIt("7207",  "Rexall","780-523-3878","780-523-4142","53rd Ave High Prairie","5004-53rd Avenue","","","T0G 1E0","High Prairie","AB","55.433053","-116.49581"));

        stores.add(doIt("7208",  "Rexall","780-674-2121","780-674-3579","50th St Barrhead","5028-50th Street","","","T7N 1A2","Barrhead","AB","54.1203","-114.405"));

        stores.add(doIt("7209",  "Rexall","780-523-5885","780-523-5660","49th St High Prairie","5109-49th Street, Box 427","","427","T0G 1E0","High Prairie","AB","55.4313","-116.491"));

        stores.add(doIt("7211",  "Rexall","780-333-2722","780-333-4599","Swan Hills","4912 Plaza Avenue","","","T0G 2C0","Swan Hills","AB","54.7178","-115.401"));

        stores.add(doIt("7212",  "Rexall","780 986-8313","780-986-2400","50th St Leduc","5201-50th Street, Unit 15","15","","T9E 6T4","Leduc","AB","53.2666","-113.554"));

        stores.add(doIt("7213",  "Rexall","403-556-3346","403-556-2234","50th St Olds","5015 50th Avenue, P.O. Box 3870","","3870","T4H 1P5","Olds","AB","51.7918","-114.105"));

        stores.add(doIt("7215",  "Rexall","780-998-3217","780-998-2052","Town Crest Road Fort Sask ","116 Town Crest Road","","","T8L 0G7","Fort Saskatchewan","AB","53.6836","-113.239"));

        stores.add(doIt("7216",  "Rexall","780-998-5220","780-998-3955","Sherridon Fort Sask ","9425-94 Avenue","","","T8L 1N6","Fort Saskatchewan","AB","53.7019","-113.222"));

        stores.add(doIt("7217",  "Rexall","780-675-2071","780-675-9113","50th St Athabasca","4923 - 50 Street","","","T9S 1E1","Athabasca","AB","54.7127","-113.285"));

        stores.add(doIt("7218",  "Rexall","780-849-4005","780-849-2427","Main St Slave Lake","233 Main Street, Box 880","","880","T0G 2A0","Slave Lake","AB","55.2844","-114.772"));

        stores.add(doIt("7220",  "Rexall","780-482-2360","780-482-2366","Jasper Ave Edmonton","11811 Jasper Avenue NW","","","T5K 0N8","Edmonton","AB","53.540713","-113.525446"));

        stores.add(doIt("7221",  "Rexall","403-887-2131","403-887-2165","Sylvan Lake","4635-50th Street","","","T4S 1P9","Sylvan Lake","AB","52.305","-114.098"));

        stores.add(doIt("7222",  "Rexall","403-562-2725","403-562-2691","20th Ave Blairmore","12749 20th Avenue, Box 358","","358","T0K 0E0","Blairmore","AB","49.6082","-114.441"));

        stores.add(doIt("7223",  "Rexall","403-783-5568","403-783-6699","50th St Ponoka","4502 - 50th Street","","","T4J 1J5","Ponoka","AB","52.6727","-113.578"));

        stores.add(doIt("7224",  "Rexall","403-782-2900","403-782-7610","53rd Street, Lacombe Rexall","5010 - 53rd Street","","","T4L 1J6","Lacombe","AB","52.463","-113.736"));

        stores.add(doIt("7225",  "Rexall","403-762-2245","403-762-8740","Banff Ave Banff","317 Banff Avenue","","","T1L 1C3","Banff","AB","51.1787","-115.571"));

        stores.add(doIt("7226",  "Rexall","780-929-8808","780-929-8809","50th St Beaumont","5910 - 50th Street","","","T4X 1T8","Beaumont","AB","53.3545","-113.418"));

        stores.add(doIt("7227",  "Rexall","780-962-2757","780-962-0565","Queen St Spruce Grove","505 Queen Street","","","T7X 2V2","Spruce Grove","AB","53.54492","-113.906378"));

        stores.add(doIt("7228",  "Rexall","403-567-9102","403-567-9105","Harvest Hills Calgary","9650 Harvest Hills Blvd. NE, Unit 300","","","T3K 0B3","Calgary","AB","51.142","-114.07"));

        stores.add(doIt("7229",  "Rexall","780-432-0278","780-432-4590","Ellerslie/111th Edmonton","943 James Mowatt Trail SW","300","","T6W 1S4","Edmonton","AB","53.4233","-113.514"));

        stores.add(doIt("7230",  "Rexall","780-433-4555","780-989-5302","Heritage Edmonton","2375 - 111 Street","","","T6J 5E5","Edmonton","AB","53.4556","-113.516"));

        stores.add(doIt("7231",  "Rexall","403-948-5095","403-948-5425","Hwy #567 & Main Airdrie Rexall","3 Stonegate Drive, NW, Unit 300","300","","T4B 0N2","Airdrie","AB","51.3015","-114.014"));

        stores.add(doIt("7232",  "Rexall","780-461-6400","780-461-6445","Ellerslie & Parsons","9404 Ellerslie Rd, SW","","","T6X 0K6","Edmonton","AB","53.4251","-113.478"));

        stores.add(doIt("7233",  "Rexall","780-417-6951","780-417-1492","Baseline & Bremner Drive Sherwood Park","101 Bremner Drive, Unit 5","5","","T8H 0M5","Sherwood Park","AB","53.5417","-113.307"));

        stores.add(doIt("7234",  "Rexall","780-449-1493","780-449-3171","Wye & Ash, Sherwood Park","301 Wye Road, Suite 11","11","","T8B 0A4","Sherwood Park","AB","53.511346","-113.314199"));

        stores.add(doIt("7236",  "Rexall","780-476-3168","780-476-4069","167th Ave & 82nd St Edmonton","16703 - 82nd Street","","","T5E 5S7","Edmonton","AB","53.6293","-113.467"));

        stores.add(doIt("7238",  "Rexall","780-475-1364","780-476-4341","Manning & Miller Edmonton Rexall","14403 Miller Boulevard, NW","","","T5Y 0L4","Edmonton","AB","53.6071","-113.414"));

        stores.add(doIt("7239",  "Rexall","780-852-4441","780-852-4804","Patricia St Jasper","602 Patricia Street, P.O. Box 1120","","1120","T0E 1E0","Jasper","AB","52.875911","-118.08167"));

        stores.add(doIt("7240",  "Rexall","403-652-7185","403-652-7300","5th Ave High River","139 5th Avenue SW Box 5310","","5310","T1V 1M4","High River","AB","50.5784","-113.873"));

        stores.add(doIt("7241",  "Rexall","780-963-5005","780-963-9889","50th Avenue, Stony Plain Rexall","4801 50th Avenue","","","T7Z 1L8","Stony Plain","AB","53.5301","-114.002"));

        stores.add(doIt("7243",  "Rexall","403-242-4923","403-242-8492","Springborough Professional Centre Calgary","30 Springborough Boulevard SW","","","T3H 0N9","Calgary","AB","51.0337","-114.192"));

        stores.add(doIt("7244",  "Rexall","780-464-3454","780-416-1136","Chippewa Rd Sherwood Park","80 Chippewa Road","","","T8A 4W6","Sherwood Park","AB","53.5359","-113.324"));

        stores.add(doIt("7245",  "Rexall","780-542-4485","780-542-1552","Drayton Valley Rexall","4341 50th Street","","","T7A 1S7","Drayton Valley","AB","53.2158","-114.975"));

        stores.add(doIt("7246",  "Rexall","780-452-3525","780-488-5481","Westmont Village","11450 Groat Road NW","","","T5M 4B7","Edmonton","AB","53.563673","-113.551724"));

        stores.add(doIt("7247",  "Rexall","780-477-5393","780-479-0504","Nait Rexall","11826 103St NW ","","","T5G 2J2","Edmonton","AB","53.570368","-113.496908"));

        stores.add(doIt("7251",  "Rexall","780-466-1744","780-440-2474","50th / 102nd Edmonton","10155-50th Street N.W.","","","T6A 2C1","Edmonton","AB","53.5424","-113.418"));

        stores.add(doIt("7253",  "Rexall","780-434-0451","780-435-0144","Southgate SC Edmonton","111th Street, 51st Avenue","","","T6H 5Y7","Edmonton","AB","53.484899","-113.514857"));

        stores.add(doIt("7255",  "Rexall","780-434-7120","780-438-0355","Pleasantview SC Edmonton","11036-51st Avenue, N.W.","","","T6H 0L4","Edmonton","AB","53.48876","-113.514528"));

        stores.add(doIt("7256",  "Rexall","780-865-2880","780-865-1144","Pembina Avenue and Park Street Alberta","177 Pembina Avenue","","","T7V 2B2","Hinton","AB","53.398738","-117.588833"));

        stores.add(doIt("7257",  "Rexall","780-454-6403","780-447-5221","Crescent Edmonton","10228-142 Street","","","T5N 2N8","Edmonton","AB","53.5433","-113.566"));

        stores.add(doIt("7259",  "Rexall","403-254-9600","403-254-1773","Health Plus Calgary","290 Midpark Way S.E.","","","T2X 1P1","Calgary","AB","50.9095","-114.063"));

        stores.add(doIt("7260",  "Rexall","403-235-5902","403-235-1375","ATB Calgary","1808 33Rd Street SE","","","T2B 0T4 ","Calgary","AB","51.037393","-113.986373"));

        stores.add(doIt("7261",  "Rexall","780-478-4641","780-457-5087","Dickensfield Edmonton","8-9228 144 Avenue, N.W.","","","T5E 6A3","Edmonton","AB","53.6061","-113.483"));

        stores.add(doIt("7262",  "Rexall","403-244-4802","403-244-5333","Red Mile Calgary","1032-17th Avenue Sw","","","T2T 0A5","Calgary","AB","51.0379","-114.086"));

        stores.add(doIt("7264",  "Rexall","403-275-5409","403-275-5603","Panorama Hills Rexall","1110 Panatella Blvd NW","","","T3K 0S6","Calgary","AB","51.166256","-114.090318"));

        stores.add(doIt("7265",  "Rexall","780-488-4665","780-455-8264","Jasper Ave & 108th Street Rexall Edmonton","10818 Jasper Avenue NW","","","T5J 2B3","Edmonton","AB","53.541","-113.507"));

        stores.add(doIt("7266",  "Rexall","403-627-3080","403-627-5024","Main & Morden Rexall Pincher Creek","789 Main St.","","","T0K 1W0","Pincher Creek","AB","49.4857","-113.946"));

        stores.add(doIt("7267",  "Rexall","403-553-3123","403-553-3178","Main St Fort Mcleod","220-24 Street","","","T0L 0Z0","Fort Macleod","AB","49.725341","-113.408097"));

        stores.add(doIt("7268",  "Rexall","403-932-3444","403-932-3447","1st St Cochrane","305-1St Street West","","","T4C 1X8","Cochrane","AB","51.1901","-114.47"));

        stores.add(doIt("7269",  "Rexall","403-678-4301","416-678-3260","8th St Canmore","901 - 8th St","","","T1W 2B4","Canmore","AB","51.0899","-115.364"));

        stores.add(doIt("7271",  "Rexall","403-342-6535","403-346-3620","Ross St Red Deer","4826 Ross Street","","","T4N 1X4","Red Deer","AB","52.2691","-113.81"));

        stores.add(doIt("7272",  "Rexall","403-342-6575","403-309-4426","48 Ave Red Deer","4705-48 Avenue","","","T4N 3T1","Red Deer","AB","52.2663","-113.809"));

        stores.add(doIt("7273",  "Rexall","403-527-8842","403-526-8945","7th St Medicine Hat","73-7th Street S.E. #105","105","","T1A 1J2","Medicine Hat","AB","50.0323","-110.685"));

        stores.add(doIt("7274",  "Rexall","403-528-8844","403-528-8848","Carry Dr & Dunmore Road Rexall Medicine Hat","101-3215 Dunmore Road SE.","","","T1B 2H2","Medicine Hat","AB","50.009377","-110.647609"));

        stores.add(doIt("7276",  "Rexall","780-478-1967","780-475-7441","Clareview Edmonton","13610 Victoria Trail N.W.","","","T5A 5C9","Edmonton","AB","53.5986","-113.387"));

        stores.add(doIt("7280",  "Rexall","403-647-3687","403-647-3641","Milk River Rexall","109 Main Street","","","T0K 1M0","Milk River","AB","49.1481","-112.087"));

        stores.add(doIt("7282",  "Rexall","403-281-7333","403-281-4170","Canyon Meadows Calgary","11625 Elbow Drive SW #14","14","","T2W 1G8","Calgary","AB","50.9487","-114.085"));

        stores.add(doIt("7283",  "Rexall","403-203-3344","403-203-3346","Douglasdale Calgary","11520 - 24th Street SE, Bay 160","","","T2Z 3E9","Calgary","AB","50.9526","-114.001"));

        stores.add(doIt("7284",  "Rexall","403-277-2227","403-276-5205","Mayland Hghts Calgary","817 - 19th Street NE, #116","116","","T2E 4X5","Calgary","AB","51.05833","-114.014364"));

        stores.add(doIt("7285",  "Rexall","403-257-3628","403-257-3621","McKenzieTown Calgary","70 High Street SE","","","T2Z 3V1","Calgary","AB","50.9148","-113.961"));

        stores.add(doIt("7286",  "Rexall","403-938-8585","403-938-8590","Village Ave Okotoks","300 Village Avenue","","","T1S 1Z6","Okotoks","AB","50.7176","-113.984"));

        stores.add(doIt("7287",  "Rexall","403-249-0455","403-249-0036","Strathcona Calgary","555 Strathcona Blvd. SW., #148","148","","T3H 2Z9","Calgary","AB","51.0486","-114.185"));

        stores.add(doIt("7288",  "Rexall","403-207-8884","403-207-8846","Transcanada Calgary","1440 - 52nd Street NE, #152","152","","T2A 4T8","Calgary","AB","51.062805","-113.955854"));

        stores.add(doIt("7289",  "Rexall","403-208-1704","403-208-0523","Tuscany Blvd Calgary","11300 Tuscany Blvd., NW, #2050","2050","","T3L 2V7","Calgary","AB","51.1245","-114.247"));

        stores.add(doIt("7292",  "Rexall","403-293-6650","403-293-7252","McKnight/Falconbridge Calgary","120-55 Castleridge Blvd, N.","","","T3J 3J8","Calgary","AB","51.1001","-113.961"));

        stores.add(doIt("7294",  "Rexall","780-484-5555","780-484-1496","163rd & 96th West Gate, Edmonton Rexall","9540 163rd Street NW.","","","T5P 3M7","Edmonton","AB","53.5329","-113.603"));

        // Has the highest latitude in the table, 68.3587, and the most western longitude,
        // -133.727. Distances from southern points to this store are the largest the table
        // produces.
        stores.add(doIt("7297",  "Rexall","867-777-2266","867-777-2535","Inuvik NWT","125 Mckenzie Rd., Po Box 1860","","1860","X0E 0T0","Inuvik","NT","68.3587","-133.727"));

        // First of the Saskatchewan rows, with province "SK".
        stores.add(doIt("7301",  "Rexall","306-773-4633","306-773-8910","Central Ave Swift Current","780 Central Avenue North","","","S9H 0M3","Swift Current","SK","50.294","-107.801"));

        stores.add(doIt("7302",  "Rexall","306-542-2215","306-542-4439","3rd Ave Kamsack","432 3rd Avenue South","","","S0A 1S0","Kamsack","SK","51.562961","-101.901588"));

        stores.add(doIt("7303",  "Rexall","306-652-6822","306-652-6172","20th St Saskatoon","1530 - 20th Street West","","","S7M 0Z6","Saskatoon","SK","52.12634","-106.693787"));

        stores.add(doIt("7305",  "Rexall","306-975-1500","306-975-1506","8th St Saskatoon","3929 8th Street East, Unit 108","108","","S7H 5M2","Saskatoon","SK","52.115468","-106.588627"));

        stores.add(doIt("7307",  "Rexall","306-584-3242","306-584-3243","Golden Mile Regina","3806 Albert Street","","","S4S 3R2","Regina","SK","50.417484","-104.620095"));

        stores.add(doIt("7308",  "Rexall","306-543-1446","306-543-4599","Albert St Regina","420 Albert Street","","","S4R 2N8","Regina","SK","50.471968","-104.618918"));

        // The box number appears only inside the address2 text here; subBox is empty.
        stores.add(doIt("7309",  "Rexall","306-297-2233","306-297-5583","Centre St Shaunavon","P.O. Box 9, 353 Centre Street","","","S0N 2M0","Shaunavon","SK","49.646091","-108.408342"));

        stores.add(doIt("7310",  "Rexall","306-295-2662","306-295-2660","Maple Ave Eastend","112 Maple Avenue South","","","S0N 0T0","Eastend","SK","49.513234","-108.819702"));

        stores.add(doIt("7312",  "Rexall","306-694-5556","306-694-4711","Main St N Moose Jaw","701 Main Street","","","S6H 0W7","Moose Jaw","SK","50.396569","-105.534014"));

        stores.add(doIt("7313",  "Rexall","306-752-4414","306-752-4415","Main St Melfort","1121 Main Street","","","S0E 1A0","Melfort","SK","52.8682","-104.606"));

        stores.add(doIt("7314",  "Rexall","306-698-2553","306-698-2814","Sherbrooke & Front Street Rexall","110 Sherbrooke St PO Box 220","","220","S0G 5H0","Wolseley","SK","50.423837","-103.269478"));

        stores.add(doIt("7315",  "Rexall","306-435-3252","306-435-3936","Moosomin Rexall","608 Birtle Street PO Box 1488","","1488","S0G 3N0","Moosomin","SK","50.14582","-101.66877"));

        // address2 holds box and building text while suite and subBox are both empty.
        stores.add(doIt("7401",  "Rexall","204-324-6461","204-324-5650","Altona Mall Altona","Box 780, Altona Hall","","","R0G 0B0","Altona","MB","49.105313","-97.556358"));

        stores.add(doIt("7402",  "Rexall","204-989-4030","204-989-4034","Assiniboine Winnipeg","633 Lodge Avenue","","","R3J 0S9","Winnipeg","MB","49.8802","-97.2727"));

        stores.add(doIt("7403",  "Rexall","204-943-5206","204-942-4486","Point Douglas Winnipeg","874 Main Street","","","R2W 3P1","Winnipeg","MB","49.9095","-97.1334"));

        stores.add(doIt("7404",  "Rexall","204-254-8816","204-254-1021","Lakewood Clinic Winnipeg","34 Lakewood Blvd","","","R2J 2M6","Winnipeg","MB","49.854916","-97.080096"));

        stores.add(doIt("7405",  "Rexall","204-269-2391","204-269-2763","Chancellor Rexall","100-2385 Pembina Hwy","","","R3T 2H4","Winnipeg","MB","49.805435","-97.155851"));

        stores.add(doIt("7406",  "Rexall","204-324-5991","204-324-6252","Ken's Pharmacy, Altona","17-115-4th Avenue NE","","","R0G 0B0","Altona","MB","49.10635","-97.55297"));

        stores.add(doIt("7501",  "Rexall","780-349-4891","780-349-5940","Westlock Clinic","10004 107 Street","","","T7P 2K8","Westlock","AB","54.156284","-113.86163"));

        stores.add(doIt("7503",  "Rexall","780-434-4746","780-434-5860","Lendrum Pharmacy","5720-111 Street NW","","","T6H 3G1","Edmonton","AB","53.49529","-113.51794"));

        stores.add(doIt("7506",  "Rexall","403-845-3855","403-845-3890","Rexall Rocky Mountain House","4919 50th St PO Box 1629","","1629","T4T 1B2","Rocky Mountain House","AB","52.3732","-114.919"));

        // The rows return to Ontario here, continuing the ascending id order.
        stores.add(doIt("8110",  "Rexall","905-508-9403","905-508-6597","Rexall Health Ctr Richmond Hill","9625 Yonge Street,","","","L4C 5T2","Richmond Hill","ON","43.861448","-79.433304"));

        stores.add(doIt("8120",  "Rexall","519-253-4866","519-253-4650","Erie St Windsor","815 Erie Street","","","N9A 3Y5","Windsor","ON","42.312883","-83.022014"));

        stores.add(doIt("8121",  "Rexall","519-250-3988","519-250-3989","Malden/Sprucewood Windsor","5881 Malden Road","","","N9H 1S5","La Salle","ON","42.247161","-83.06201"));

        stores.add(doIt("8122",  "Rexall","519-322-0689","519-322-1148","Princess St Leamington","33 Princess Street","","","N8H 5C5","Leamington","ON","42.051806","-82.598586"));

        stores.add(doIt("8123",  "Rexall","519-252-0009","519-252-9008","Huron/Totten Windsor","1700 Huron Church Road","","","N9C 2L4","Windsor","ON","42.285506","-83.056099"));

        stores.add(doIt("8124",  "Rexall","519-256-1700","519-256-2634","Giles/Ouellette Windsor","1215 Ouellette Avenue","","","N8X 1J3","Windsor","ON","42.304914","-83.031403"));

        // The phone string lacks one of the usual hyphens and is stored as written; doIt does not
        // format numbers.
        stores.add(doIt("8125",  "Rexall","519-3581900","519-358-1796","McNaughton/Woods Chatham","403 McNaughton Avenue West","","","N7L 4K4","Chatham","ON","42.405419","-82.214571"));

        stores.add(doIt("8126",  "Rexall","519-967-8512","519-967-8321","Howard/Cabana Windsor","3840 Howard Avenue","","","N9E 3N9","Windsor","ON","42.258827","-82.995222"));

        stores.add(doIt("8128",  "Rexall","519-973-5501","519-973-1293","Ouellette/Sheppard Windsor","1454 Ouellette Avenue","","","N8X 1K3","Windsor","ON","42.301286","-83.028181"));

        stores.add(doIt("8132",  "Rexall","613-657-3326","613-657-1466","Dundas St Cardinal","2100 Dundas Street","","","K0E 1E0","Cardinal","ON","44.7879","-75.3797"));

        stores.add(doIt("8134",  "Rexall","613-745-4796","613-745-7547","Montreal & Langs Ottawa","753 Montreal Road","","","K1K 0T1","Ottawa","ON","45.4447","-75.6363"));

        stores.add(doIt("8138",  "Rexall","705-444-2922","705-444-5562","3rd St Collingwood","27 Third Street","","","L9Y 1K4","Collingwood","ON","44.4988","-80.2182"));

        stores.add(doIt("8142",  "Rexall Pharma Plus","416-533-9644","416-533-9303","Dundas/Gladstone Toronto","1421 Dundas Street, West","","","M6J 1Y4","Toronto","ON","43.649437","-79.429324"));

        stores.add(doIt("8145",  "Rexall","416-922-5555","416-223-6299","Hazelton Lanes Rexall","87 Avenue Road","","","M5R 3R9","Toronto","ON","43.67197","-79.39554"));

        // Suite "24-26" is a condensed form of the unit list written in address2.
        stores.add(doIt("8147",  "Rexall","613-782-2332","613-788-2746","Laurier Avenue, Ottawa Rexall","407 Laurier Avenue West Unit # 24,25&26","24-26","","K1R 7Y7","Ottawa","ON","45.417392","-75.7019"));

        stores.add(doIt("8148",  "Rexall","705-544-8054","705-544-2081","5th St Englehart","63 5th Street","","","P0J 1H0","Englehart","ON","47.821745","-79.878973"));

        stores.add(doIt("8150",  "Rexall","519-436-0005","519-436-1444","Precision Pharmacy","9-426 St.Clair St","","","N7L 3K5","Chatham","ON","42.415744","-82.201815"));

        stores.add(doIt("8156",  "Rexall","905-476-4375","905-476-9586","Arlington Dr Keswick","76 Arlington Drive, Building 'C'","","","L4P 0A9","Keswick","ON","44.2342","-79.45"));

        stores.add(doIt("8176",  "Rexall","705-753-0150","705-753-2790","King St Sturgeon Falls","228 King Street","","","P2B 1R9","Sturgeon Falls","ON","46.366506","-79.929112"));

        stores.add(doIt("8182",  "Rexall","705-675-2471","705-675-2985","Cedar St Sudbury","117B Cedar Street","","","P3E 1A9","Sudbury","ON","46.4923","-80.9925"));

        stores.add(doIt("8183",  "Rexall","705-428-2344","705-428-6075","Stayner Rexall Stayner","7377 Hwy 26, Box #100","","100","L0M 1S0","Stayner","ON","44.4187","-80.0961"));

        stores.add(doIt("8184",  "Rexall","905-684-2305","905-684-3906","Dunlop & Lake St. Catharines","258 Lake Street ","","","L2R 5Z3","St.Catharines","ON","43.1752","-79.2502"));

        stores.add(doIt("8185",  "Rexall","613-824-4242","613-824-8665","St. Joseph Blvd & Orleans Blvd Rexall","2555 St. Joseph Blvd.","","","K1C 1S6","Orleans","ON","45.4707","-75.5257"));

        stores.add(doIt("8186",  "Rexall","613-599-6699","613-599-8614","March & Klondike Kanata ","832 March Road","","","K2W 0C9","Kanata","ON","45.357","-75.9339"));

        stores.add(doIt("8187",  "Rexall","519-376-4751","519-376-7153","Owen Sound Medical Building","1415-1st Avenue West","","","N4K 4K8","Owen Sound","ON","44.573532","-80.946162"));

        // Shares its exact coordinates, 43.1636 and -79.2333, with id 8213 further down. getStore
        // therefore returns this earlier row for that point, and getClosestStores gives both rows
        // the same distance.
        stores.add(doIt("8201",  "Rexall","905-641-0101","905-641-0869","Queenston/St.Catharine's","111 Queenston St","","","L2R 2Z5","St.Catharines","ON","43.1636","-79.2333"));

        stores.add(doIt("8202",  "Rexall","905-385-3218","905-385-8662","Upper Sherman/Hamilton","517 Upper Sherman Ave","","","L8V 3L7","Hamilton","ON","43.232338","-79.846846"));

        stores.add(doIt("8203",  "Rexall","519-756-6363","519-756-8547","Bartle's/Brantford","260 St.Paul Ave","","","N3R 4M7","Brantford","ON","43.152953","-80.277149"));

        stores.add(doIt("8204",  "Rexall","905-522-9578","905-522-5820","Dundurn/Hamilton","331 Dundurn St","","","L8P 4L5","Hamilton","ON","43.250945","-79.892149"));

        stores.add(doIt("8205",  "Rexall","905-383-3386","905-385-0415","Sherwood/Fennell","1119 Fennell Ave","","","L8T 1S2","Hamilton","ON","43.226009","-79.828281"));

        stores.add(doIt("8206",  "Rexall","905-957-3943","905-957-1240","Smithville","144 Griffin Street South","","","L0R 2A0","Smithville","ON","43.098923","-79.54618"));

        stores.add(doIt("8207",  "Rexall","905-648-4479","905-648-1222","Wilson/Ancaster","370 Wilson St East","","","L9G 4S4","Ancaster","ON","43.227334","-79.975209"));

        stores.add(doIt("8208",  "Rexall","905-389-1333","905-389-7764","Upper Gage/Mohawk","712 Mohawk Rd East","","","L8T 2P8","Hamilton","ON","43.218407","-79.842136"));

        stores.add(doIt("8209",  "Rexall","905-774-6222","905-774-8073","Dunnville","155 Lock St East","","","N1A 1J6","Dunnville","ON","42.9027","-79.6184"));

        stores.add(doIt("8210",  "Rexall","905-547-2174","905-547-6328","Parkdale/Hamilton","234 Parkdale Ave North","","","L8H 5X5","Hamilton","ON","43.242912","-79.788697"));

        stores.add(doIt("8211",  "Rexall","905-388-3410","905-388-6817","Upper James/Hamilton","730 Upper James St","","","L9C 2Z9","Hamilton","ON","43.230926","-79.881171"));

        stores.add(doIt("8212",  "Rexall","905-732-1663","905-732-0947","Thorold Road/Welland","325 Thorold Road West","","","L3C 3W4","Welland","ON","43.002959","-79.272223"));

        // Same coordinates as id 8201. Because getStore stops at the first match in table order,
        // that lookup never returns this row.
        stores.add(doIt("8213",  "Rexall","905-938-5138","905-646-3299","Queenston/Medsupport","105 Queenston St","","","L2R 2Z5","St.Catharines","ON","43.1636","-79.2333"));

        stores.add(doIt("8214",  "Rexall","519-759-3355","519-759-1796","St.Joseph's Clinic/Brantford","117-99 Wayne Gretzky Pkwy ","","","N3S 6T6","Brantford","ON","43.145825","-80.235262"));

        stores.add(doIt("9601",  "Rexall","905-728-4839","905-728-4858","Oshawa Central Pharmacy","32 Simcoe Street South","","","L1H 4G2","Oshawa","ON","43.8968","-78.8634"));

        stores.add(doIt("9602",  "Rexall","416-264-1713","416-264-2398","Eastside Pharmacy","2681 Eglinton Avenue East","","","M1K 2S2","Scarborough","ON","43.7362","-79.2502"));

        stores.add(doIt("9603",  "Rexall","416-783-8999","416-783-7427","Westside Pharmacy","1896 Eglinton Avenue West","","","M6E 2J6","Toronto","ON","43.695469","-79.451931"));

        stores.add(doIt("9604",  "Rexall","705-745-0516","705-745-0574","Lakeview Pharmacy","191 Simcoe Street","","","K9H 2H6","Peterborough","ON","44.30435","-78.32213"));

        stores.add(doIt("9605",  "Rexall","613-962-6537","613-962-8614","Brampton Central  Rx","450 Dundas Street, Unit 5","5","","K8N 1E9","Belleville","ON","44.167481","-77.355122"));

        stores.add(doIt("9608",  "Rexall","705-797-1134","705-797-1136","Barrie Clinic Pharmacy","20 Owen Street","","","L4M 3G7","Barrie","ON","44.3899","-79.6879"));

        stores.add(doIt("9801",  "Rexall","780-407-6990","780-407-1090","Outpatient Rx U of A","8440 - 112 Street","","","T6G 2B7","Edmonton","AB","53.5209","-113.521"));

        stores.add(doIt("9802",  "Rexall","780-735-5296","780-735-5258","Outpatient Rx Royal Alex","10240 Kingsway Avenue","","","T5H 3V9","Edmonton","AB","53.5564","-113.498"));

        stores.add(doIt("9803",  "Rexall","403-955-7303","403-955-2499","Rexall Pharmacy Alberta Children's Hospital","2888 Shaganappe Trail NW","","","T3B 6A8","Calgary","AB","51.07445","-114.14906"));

        stores.add(doIt("9804",  "Rexall","403-943-4985","403-291-6749","Rexall Pharmacy Peter Lougheed Hospital","RM 1029-3500 26 Ave NE","","","T1Y 6J4","Calgary","AB","51.07835","-113.98419"));

        // Last row. The table has 417 entries from id 34 through 9805.
        stores.add(doIt("9805",  "Rexall","403-944-2500","403-944-2227","Rexall Pharmacy Foothills Medical Centre","1403 29 St NW","","","T2N 2T9","Calgary","AB","51.06594","-114.13362"));

        return stores;
    }

    // Great-circle distance between two points given in degrees, in statute miles
    private static double distance(double lat1, double lon1, double lat2, double lon2) {

        // Longitude difference in degrees. Its sign does not matter because the next line only
        // takes its cosine: a 5° difference gives the same result either way round.
        double theta = lon1 - lon2;
        // Spherical law of cosines for the cosine of the central angle. For two points on the same
        // meridian at 43° and 44°, theta is 0 and the expression reduces to cos(1°), about
        // 0.99985.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos returns the central angle in radians, from 0 to π. When the two points are the
        // same, rounding can push the sum just above 1, and acos then returns NaN instead of 0.
        // The int cast in getClosestStores turns that NaN into 0.
        dist = Math.acos(dist);
        // Converts back to degrees so the next line can count arc-minutes. In the 43°-to-44°
        // example this gives 1.0.
        dist = rad2deg(dist);
        // Each degree is 60 arc-minutes of one nautical mile each, and 1.1515 converts nautical
        // miles to statute miles. So 1° gives 60 × 1.1515 = 69.09 miles, and the largest possible
        // angle, 180°, gives about 12,436 miles.
        dist = dist * 60 * 1.1515;
        // The result is in statute miles, either non-negative or NaN, and is not rounded here;
        // getClosestStores does the truncation.
        return (dist);

    }

    /**
     * The trig calls in distance expect radians. For example, 180 gives π and 45 gives about
     * 0.7854.
     */
    private static double deg2rad(double deg) {

        return Math.PI * deg / 180;

    }

    /*:::	This function converts radians to decimal degrees:	*/

    private static double rad2deg(double rad) {

        // The inverse of deg2rad. π radians gives 180, so the 0.0174533-radian angle from the 1°
        // example comes back as about 1 degree.
        return (180 * rad / Math.PI);

    }

    /**
     * Takes longitude first and latitude second, the reverse of distance's argument order, and
     * maps them into the right slots below. A caller that swaps the two arguments would measure
     * from a different point. Returns every store in the table, not a nearest subset, sorted by
     * whole-mile distance from nearest to farthest.
     */
    public static List<Store> getClosestStores(double longitude, double latitude) {

        // A new list for this call, so the distances set below are written on Store objects no
        // earlier call has returned.
        List<Store> stores = StoreListBuilder.buildList();

        // Scratch values that are overwritten on each loop pass before they are read; their zero
        // starting values are never used.
        double lat1 = 0;
        double lon1 = 0;
        double lat2 = 0;
        double lon2 = 0;
        double distance =0;
        int intDistance = 0;
        // Holds the same Store objects as stores, in the same order, until the sort below reorders
        // it.
        List<Store> storesWithDistance = new ArrayList<Store>();
        // One pass per row, 417 in all, each computing the distance from the query point to one
        // store.
        for (Store s : stores) {

            // distance takes degrees and converts them itself.
            lat1 = latitude;
            lat2 = s.getLat();
            lon1 = longitude;
            lon2 = s.getLon();


            // The local variable shares its name with the method. Java keeps method and variable
            // names apart, so the call still resolves to the static method.
            distance = distance(lat1, lon1, lat2, lon2);
            // Truncates toward zero rather than rounding: 69.09 becomes 69 and 0.9 becomes 0, so
            // every store under a mile away reads 0. A NaN becomes 0. Any value at or above 2^31,
            // or positive infinity, becomes Integer.MAX_VALUE.
            intDistance = (int) distance;
            // Matches only the saturated cast described above. It logs with an empty message and
            // does not drop the store, which is still stamped and added below.
            if (intDistance == Integer.MAX_VALUE) {
                Log.d("Found a bad distance", "");
            }
            // Writes the whole-mile distance onto this call's own Store; the comparator below
            // reads it back through getDistanceFromPoint.
            s.setDistanceFromPoint(intDistance);
            // Every store is added whatever its distance, so the result always has as many entries
            // as the table.
            storesWithDistance.add(s);

        }

        // Collections.sort is a stable sort, so stores with the same whole-mile distance keep
        // their table order. For example, stores at 10.2 and 10.9 miles both become 10 and stay in
        // id order.
        Collections.sort(storesWithDistance, new Comparator<Store>() {
            @Override
            public int compare(Store o1, Store o2) {
                // Orders by subtraction. Every stamped distance is a non-negative int, so the
                // difference of two of them always fits in an int and its sign gives ascending
                // order: 12 minus 40 is negative, so the 12-mile store comes first.
                return o1.getDistanceFromPoint() - (o2.getDistanceFromPoint());
            }
        });

        // Writes one debug line per store in sorted order, so the log shows distances from nearest
        // to farthest.
        for (Store store : storesWithDistance) {
            Log.d("Store Distance", String.valueOf(store.getDistanceFromPoint()));
        }
        // The sorted list, which holds the same Store objects that were stamped above.
        return storesWithDistance;
    }


    /**
     * Exact lookup by coordinates, with longitude first. It uses == on doubles, so a match needs
     * the same double that doIt parsed: getStore(-79.4486, 46.3112) returns store 34, but a
     * latitude of 46.31120001 finds nothing.
     */
    public static Store getStore(double longitude, double latitude) {

        // The full table is built, and all 417 rows are parsed and logged, before the scan starts,
        // even when the first row is the match.
        List<Store> stores = StoreListBuilder.buildList();
        // Reassigned on every pass and returned only from inside the loop when there is a match.
        Store s = null;

        // Scans in table order and stops at the first match. Duplicate coordinates, such as ids
        // 8201 and 8213 at 43.1636 and -79.2333, therefore always return the earlier row, 8201.
        for (int i = 0; i < stores.size(); i++) {

            s = stores.get(i);
            // Both coordinates must match exactly; matching latitude alone is not enough.
            if (s.getLat() == latitude && s.getLon() == longitude)
                return s;

        }

        // Returned when no row matches. This includes any NaN argument, because NaN is never == to
        // any double.
        return null;
    }

}
