/*
 * Adds two non-negative decimal numbers given as digit strings and prints the result, so values
 * longer than any int range are supported.
 */
package com.norroria.app;

public class Test
{
    String s1 ="107";
    String s2 = "123";

    public static void sum(String num1, String num2)
    {
        int len1 = num1.length();
        int len2 = num2.length();

        // Make equal len of strings by adding 0s on left
        if(len1 != len2)
        {
            // The shorter string gets zeros on the left, e.g. "7" and "123" become "007" and
            // "123".
            if(len1 > len2)
            {
                int diff = len1-len2;
                for(int i =0;i<diff; i++)
                {
                    num2 = "0"+num2;
                }
            }
            else
            {
                int diff = len2-len1;
                for(int i =0;i<diff; i++)
                {
                    num1 = "0"+num1;
                }
            }
            // After padding both strings have the same length, so only len1 is refreshed for the
            // loop.
            len1 = num1.length();
        }

        int carry =0;
        String sum="";
        for(int i = len1 -1; i>=0; i--)
        {

            // Any non-digit character makes Integer.parseInt throw NumberFormatException.
            int first = Integer.parseInt(num1.charAt(i)+"");
            int second =  Integer.parseInt(num2.charAt(i)+"");
            int output = first+second+carry;

            // Example "107"+"123": 7+3=10 gives digit 0 carry 1; 0+2+1=3; 1+1=2; the result is
            // "230".
            carry = output/10;
            sum = output%10 + sum;

        }

        // if carry remains add it at beginning
        if(carry!=0)
        {
            sum = carry+ sum;
        }

        System.out.print("Result : "+sum);
    }
}
