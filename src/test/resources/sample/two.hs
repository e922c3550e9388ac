<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="1.0">
<title>Two Views</title>
<maps>
<mapref location="sample.jhm"/>
</maps>
<view>
<name>TOC</name>
<data>sampleTOC.xml</data>
</view>
<view>
<name>TOC</name>
<data>sampleTOC.xml</data>
</view>
<view>
<name>Index</name>
<data>sampleTOC.xml</data>
</view>
<view>
<name>Index</name>
<data>plainIndex.xml</data>
</view>
</helpset>
