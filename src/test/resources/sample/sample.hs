<?xml version="1.0" encoding="ISO-8859-1"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 1.0//EN" "http://java.sun.com/products/javahelp/helpset_1_0.dtd">
<helpset version="1.0">
<title>Sample JavaHelp</title>
<maps>
<homeID>intro</homeID>
<mapref location="sample.jhm"/>
</maps>
<view>
<name>TOC</name>
<label>Contents</label>
<type>javax.help.TOCView</type>
<data>sampleTOC.xml</data>
</view>
<view>
<name>Index</name>
<label>Index</label>
<type>javax.help.IndexView</type>
<data>sampleIndex.xml</data>
</view>
</helpset>
