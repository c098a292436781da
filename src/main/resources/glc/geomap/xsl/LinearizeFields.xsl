<?xml version="1.0" encoding="UTF-8"?>
<!-- Flattens a Dendron-IV card: its name, then each of its fields, in document order, as they are. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="xml" encoding="UTF-8" omit-xml-declaration="yes"/>

	<xsl:template match="/card">
		<card>
			<xsl:text>&#10;</xsl:text>
			<field name="name code"><xsl:value-of select="(.//name)[1]"/></field>
			<xsl:for-each select=".//field">
				<xsl:text>&#10;</xsl:text>
				<field name="{@name}"><xsl:value-of select="."/></field>
			</xsl:for-each>
			<xsl:text>&#10;</xsl:text>
		</card>
	</xsl:template>

</xsl:stylesheet>
