<tileset name="tiles" tilewidth="32" tileheight="32" tilecount="2" columns="2">
<image source="tiles.png" width="64" height="32"/>
</tileset>
