package com.velrono.sdk;

import java.nio.charset.StandardCharsets;

public class Base64
{
	public static String decodeBase64_Count_Content(String content)
	{
		return new String(android.util.Base64.decode(content, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
