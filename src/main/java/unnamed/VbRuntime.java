package unnamed;

/**
 * Visual Basic runtime helpers: value conversion, date arithmetic and
 * evaluation of operators on intermediate tokens.
 */

public class VbRuntime
{
	private CodeGenerator context;

	// The number of days in each of the months (1-12) -- both leap and non-leap years
	private int[] daysInMonth =
		{0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	private int[] daysInMonthLeap =
		{0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	public VbRuntime(ConverterContext environment)
	{
		// The engine reference is copied once here, so a later reassignment of environment.engine
		// is not seen by this object.
		this.context = environment.engine;
	}

	/**
	 * Convert a date value (whole days plus a fraction of a day) to a string.
	 *
	 * @param   d
	 *           	A value to be converted to an equivalent string value.
	 * @return  a string
	 */

	public String dateToString(double d)
	{
		// Convert a double to a string.
		int wholeDays = 0;
		double timeOfDay;
		String sDay = null;
		String sTime = null;
		String sReturn = null;

		// The cast truncates toward zero. The time is taken as an absolute value so that negative
		// dates still get a positive time of day; 2.75 gives "1/1/1900 6:00:00 PM".
		wholeDays = (int) d;    // No. of whole days, the remainder is time of day

		timeOfDay = Math.abs(d - wholeDays);  // significant only past the decimal point

		// A whole number representing the date (m/d/yyyy)
		if (wholeDays != 0)
		{
			sDay = dayNumberToDate(wholeDays);
		} // Midnight
		else if (timeOfDay == 0)
		{
			// A value of exactly 0 is shown as midnight rather than as a date.
			sDay = "12:00:00 AM";
		}

		// A fractional digit representing the time (hh:mm:ss AM/PM)
		if (timeOfDay != 0)
		{
			sTime = timeToString(timeOfDay);

			if (sDay != null)
			{
				// sTime begins with a space, so this yields "m/d/yyyy h:mm:ss AM".
				sReturn = sDay.concat(sTime);
			} // If there is no day count it is a time only
			else
			{
				sReturn = sTime;
			}
		} else
		{
			sReturn = sDay;
		}

		// sReturn is never null here. trim removes the leading space of a time-only result.
		return sReturn.trim();
	}

	/**
	 * Convert the fractional part of a date value to a time string.
	 *
	 * @param   d
	 *           	A value to be converted to an equivalent string value.
	 * @return  a string
	 */

	private String timeToString(double d)
	{
		// Convert a double to a string.
		char[] c = new char[256];
		int p = 0;

		// A day fraction of 0.75 gives 64800 seconds, hour 18, and the text " 6:00:00 PM". The
		// leading space separates it from the date in dateToString.
		double numberOfSec = d * 24 * 3600;    // No. of seconds
		int Sec = (roundToInt(numberOfSec % 60)) % 60; // No. of seconds
		double numberOfMin = (numberOfSec - Sec) / 60;    // No. of minutes

		int Min = (roundToInt(numberOfMin % 60)) % 60; // No. of minutes
		int hour = roundToInt((numberOfMin - Min) / 60); // No. of whole hours

		c[p++] = ' ';

		// Hours 0 and 12 both print as 12; AM or PM is chosen from the full hour below.
		if (hour % 12 == 0)    // no hours -> 12:mm:ss AM|PM
		{
			c[p++] = '1';
			c[p++] = '2';
		} else        // hour > 0
		{
			p = appendDigits((hour % 12), p, c);
		}

		c[p++] = ':';
		p = appendDigits(Min, p, c);
		c[p++] = ':';
		p = appendDigits(Sec, p, c);
		c[p++] = ' ';

		if (hour >= 12)
		{
			c[p++] = 'P';
			c[p++] = 'M';
		} // hour < 12
		else
		{
			c[p++] = 'A';
			c[p++] = 'M';
		}

		String s = new String(c, 0, p);
		return s;
	}

	/**
	 * Convert a day number to a date string (m/d/yyyy).
	 *
	 * @param   n
	 *           	A value to be converted to an equivalent string value.
	 * @return  a string
	 */

	private String dayNumberToDate(int n)
	{
		// Convert a day number to a string.
		char[] c = new char[256];
		// These local tables hide the fields of the same name. Index 0 holds 0, so the month loops
		// below subtract nothing on their first pass and m ends up as the 1-based month.
		int[] daysInMonth = new int[]{0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int[] daysInMonthLeap = new int[]{0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int p = 0;
		int d = 0;
		int m = 0;
		int y = 0;

		// Base of zero
		n--;

		// Days counted forward from 1900
		if (n > 0)
		{
			// Start base year
			y = 1900;

			// Count years (accounting for leap year)
			while (n > (isLeapYear(y) ? 366 : 365))
			{
				// One year:  less 365 and if a leap year less another day
				n -= 365;

				if (isLeapYear(y))
					n--;

				// Count years
				y++;
			}

			// Start
			if (n > 0)
			{

				// The correct month table
				int[] nDaysTable;

				if (isLeapYear(y))
					nDaysTable = daysInMonthLeap;
				else
					nDaysTable = daysInMonth;

				// Find the correct month
				for (m = 0; m < 13; m++)
				{
					// Stop at the first month that makes n zero or negative, then add that month
					// back so n becomes the day within it. For example, day number 2 gives n = 1,
					// year 1900, month 1, day 1, written as 1/1/1900; day number 1 falls into the
					// backward branch and gives 12/31/1899.
					n -= nDaysTable[m];

					if (n <= 0)
					{
						n += nDaysTable[m];

						break;
					}
				}
			} // n > 0
		} else
		{
			if (n <= 0)
			{
				// Start base year
				y = 1899;

				// Count years backwards (accounting for leap year)
				while (n <= (isLeapYear(y) ? -366 : -365))
				{
					// One year:  plus 365 and if a leap year plus another day
					n += 365;

					if (isLeapYear(y))
						n++;

					// Count years
					y--;
				}

				// Start
				n = 365 + n;

				if (isLeapYear(y))
					n++;

				if (n > 0)
				{

					// The correct month table
					int[] nDaysTable;

					if (isLeapYear(y))
						nDaysTable = daysInMonthLeap;
					else
						nDaysTable = daysInMonth;

					// Find the correct month
					for (m = 0; m < 13; m++)
					{
						n -= nDaysTable[m];

						if (n <= 0)
						{
							n += nDaysTable[m];

							break;
						}
					}
				}
			} // n <= 0
		}

		// Number of days in the month
		d = n;

		// Build the string
		if (m != 0)
			p = appendDigits(m, p, c);
		else
			c[p++] = '1';

		c[p++] = '/';
		p = appendDigits(d, p, c);
		c[p++] = '/';
		p = appendDigits(y, p, c);

		// Set the real string
		String s = new String(c, 0, p);

		return s;
	}

	/**
	 * Append the digits of an integer to a character array.
	 *
	 * @param   num
	 *           	A integer whose digits to be appended to the string.
	 * @param   pos
	 * 				The starting position in the string.
	 * @param  buff[]
	 * 				The characters to be stored in the string.
	 * @return  The position after the last appended character.
	 */

	public int appendDigits(int num, int pos, char buff[])
	{
		// Append an integer to a character array.
		char[] b = new char[5];
		// Five slots hold at most a five-digit number; a four-digit year fits.
		int count = 0;

		// A zero value
		if (num == 0)
		{
			// Zero is written as "00", which keeps zero minutes and seconds two wide. Other values
			// are written without padding, and negative values write nothing.
			buff[pos++] = '0';
			buff[pos++] = '0';
		}

		while (num > 0)
		{
			/*
			* Switch on the last digit
			*/
			switch (num % 10)
			{

				// The digits
				case 0 :
					b[count++] = '0';

					break;

				case 1 :
					b[count++] = '1';

					break;

				case 2 :
					b[count++] = '2';

					break;

				case 3 :
					b[count++] = '3';

					break;

				case 4 :
					b[count++] = '4';

					break;

				case 5 :
					b[count++] = '5';

					break;

				case 6 :
					b[count++] = '6';

					break;

				case 7 :
					b[count++] = '7';

					break;

				case 8 :
					b[count++] = '8';

					break;

				case 9 :
					b[count++] = '9';

					break;

				default :
					break;
			}

			// Chop the last digit
			num = num / 10;
		}

		// We now have the digits in reverse order
		int j;

		for (j = count - 1; j >= 0; j--)
		{
			buff[pos++] = b[j];
		}

		return (pos);
	}

	/**
	 * Parse a string representing a decimal or hexadecimal or octal value.
	 *
	 * @param   val
	 *           	VB6 value.
	 *
	 * @return  A number.
	 *
	 */

	public double parseNumber(String val)
	{
		// Specified as a pure double
		int minus = 0;
		int i = 0;
		String key = val.trim();
		double value = 0;
		double convert = 1;
		boolean point = false;
		int size = key.length();
		char c;

		// Check valid length
		if (size == 0)
		{
			context.addError("Type mismatch");

			return 0;
		}

		// The leading marker, if any
		c = key.charAt(i);

		// A leading '$' is dropped. A sign may then follow at the new index 0.
		if ((c == '$'))
		{
			// Bypass the marker
			key = key.substring(1, size);

			// Make a new size
			size--;

			// Check valid length
			if (size == 0)
			{
				context.addError("Type mismatch");

				return 0;
			}
		} else if ((c == '&'))
		{
			// Not a straight number
			value = parseRadixLiteral(key);

			// The whole trimmed text, marker included, goes to parseRadixLiteral.
			return (value);
		}

		do
		{
			// The current char
			c = key.charAt(i);

			switch (c)
			{
				// Thousands separator
				case ',' :

					// Just skip to next character
					break;

				case '.' :
					// No point yet
					if (!point)
					{
						// Catch change
						point = true;

						//  Start of the fraction
						break;
					}

					// Inform a type mismatch
					context.addError("Type mismatch");

					return 0;

				case '+' :
					// Allowed before number
					if (i == 0)
					{
						// Don't change value
						minus = 0;

						// Just skip to next character
						break;
					}

					// Inform a type mismatch
					context.addError("Type mismatch");

					return 0;

				case '-' :
					// Allowed before number
					if (i == 0)
					{
						// Change sign of value
						minus = 1;

						// Just skip to next character
						break;
					}

					// Inform a type mismatch
					context.addError("Type mismatch");

					return 0;

				// An exponent is accepted only when it is neither the first nor the last
				// character. The whole key, including any sign, is then handed to Double, and the
				// digits scanned so far are discarded. For example, 1.5E3 gives 1500. Thousands
				// commas make Double throw, and that is reported as a type mismatch.
				case 'E' :
				case 'e' :

					// Not the first character
					if (i != 0)
					{
						// Not the last character
						if (i != (size - 1))
						{
							// A valid Vb6 number
							try
							{
								// Let Double parse the exponent form
								value = new Double(key).doubleValue();

								// Double has already applied the sign
								minus = 0;

								// Manageable string, stop the scan
								i = size;

								break;
							} catch (NumberFormatException e)
							{
								context.addError("Type mismatch");

								return 0;
							}
						}
					}

					/* FALL THROUGH */
				default :

					if (Character.isDigit(c))
					{
						// Before decimal point
						if (!point)
						{
							// Generate the value
							value = value * 10 + (c - '0');
						} else
						// Beyond the decimal point
						{
							// Normalize the value
							convert *= 10;

							// Generate the value
							value += (double) (c - '0') / convert;
						}

						// Next character
						break;
					}

					// Inform a type mismatch
					context.addError("Type mismatch");

					return 0;
			}

			// Next character
			i++;

		}
		while (i < size);

		// Overall test for size
		if (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY)
			context.addError("Overflow");

		// Apply the sign
		if (minus == 1)
			value = -value;

		return (value);
	}

	/**
	 * Parse a string representing a hexadecimal or octal value starting with '&amp;'.
	 *
	 * @param   val
	 *           	The string value to be converted to a number.
	 *
	 * @return  A number.
	 *
	 */

	public double parseRadixLiteral(String val)
	{
		// Not specified as a pure double
		// Example:  &O1 -> 1
		double dbl = 0;
		int hex = 0;
		int size = val.length();
		int i = 0;
		boolean twosComp = false;
		char c;

		/*
		* Switch on type of number
		*/
		c = val.charAt(i++);

		// Always starts with a marker
		if (c != '&')
		{
			context.addError("Type mismatch");

			return 0;
		}

		// The radix marker
		c = val.charAt(i++);

		// Hexadecimal, if so check for two's complement
		if ((c == 'H') || (c == 'h'))
		{
			// Without 'H' the digits are read as octal. &O17 and &17 both give 15, and &H1F gives
			// 31.
			hex = 1;
		} // Octal
		else if ((c == 'O') || (c == 'o'))
		{
			// Octal is the default
		} // Digits right after the marker are read as octal
		else if ((c >= '0') && (c <= '9'))
		{
			// Back up one character
			i--;
		} // Invalid marker
		else
		{
			// Inform a type mismatch
			context.addError("Type mismatch");

			return 0;
		}

		// Does it require the use of two's complement
		if (hex == 1)
		{
			// Check size and first digit
			twosComp = (size == 6 || size == 10) && isHexDigit(val.charAt(i));
		}

		// Go through the pain of conversion
		while (i < size)
		{
			// Segregate sign from value
			c = val.charAt(i);
			if (hex == 1)
			{
				// Shift up one digit
				dbl *= 16;

				if ((c >= '0') && (c <= '9'))
				{
					dbl += c - '0';
				} else if ((c >= 'a') && (c <= 'f'))
				{
					dbl += c - 'a' + 10;
				} else if ((c >= 'A') && (c <= 'F'))
				{
					dbl += c - 'A' + 10;
				} // Invalid digit
				else
				{
					// Inform a type mismatch
					context.addError("Type mismatch");

					return 0;
				}

				// Two's complement for a 4- or 8-digit hex literal whose first digit is 8 or
				// above: taking 15 off each digit and 1 off the total subtracts 16 to the power of
				// the digit count. For example, &HFFFF gives -1 and &H8000 gives -32768, while
				// &H7FFF stays 32767.
				if (twosComp)
					dbl -= 15;  // Adjust for two's complement
			} // Octal
			else if ((c >= '0') && (c <= '7'))
			{  // Shift up one digit and add it
				dbl = dbl * 8 + c - '0';
			} // Invalid digit
			else
			{
				// Inform a type mismatch
				context.addError("Type mismatch");

				return 0;
			}

			// Next digit
			i++;
		}

		// Return depending on type of number
		if (twosComp)
			return (dbl - 1);

		return (dbl);
	}

	/**
	 * Is the character a hexadecimal digit of 8 or above.
	 *
	 * @param   c
	 *           	A hexadecimal digit.
	 * @return  true or false
	 */

	private boolean isHexDigit(char c)
	{
		// Hex digits
		if ((c >= 'a') && (c <= 'f'))
			return (true);

		if ((c >= 'A') && (c <= 'F'))
			return (true);

		// Hex numerals
		if ((c == '8') || (c == '9'))
			return (true);

		return (false);
	}

	/**
	 * Cast a value to the string form of a type.
	 *
	 * @param   srcVal
	 * 				Source value to be cast.
	 * @param toType
	 * 			Type code required.
	 *
	 * @return  The correct string value
	 */

	public String formatNumber(double srcVal, int toType)
	{
		// The result
		String strVal = "";

		// To type
		switch (toType)
		{
			// Create value as a string
			case 3 :
				if (srcVal != 0.0)
				{
					strVal = "true";
				} else
				{
					strVal = "false";
				}

				break;

			case 1 :
				// The ranges are half-open so that values which round into range are accepted. For
				// code 1, 255.4 gives "255" and 255.5 reports an overflow and returns "". Unknown
				// codes also return "".
				if ((srcVal >= -0.5) && (srcVal < 255.5))
				{
					short sTemp = (short) this.roundToInt(srcVal);
					Integer iTemp = new Integer((int) sTemp);

					strVal = iTemp.toString();
				} else
				{
					this.context.addError("Overflow ");
				}

				break;

			case 4 :
				if ((srcVal >= -32768.5) && (srcVal < 32767.5))
				{
					short sTemp = (short) this.roundToInt(srcVal);
					Integer iTemp = new Integer((int) sTemp);

					strVal = iTemp.toString();
				} else
				{
					this.context.addError("Overflow ");
				}

				break;

			case 5 :
				if ((srcVal < 2147483647.5) && (srcVal >= -2147483648.5))
				{
					Integer iTemp = new Integer(this.roundToInt(srcVal));
					strVal = iTemp.toString();
				} else
				{
					this.context.addError("Overflow ");
				}

				break;

			case 7 :
				if ((srcVal >= -3.402823E38) && (srcVal <= 3.402823E38))
				{
					Float fTemp = new Float((float) srcVal);
					strVal = fTemp.toString();
				} else
				{
					this.context.addError("Overflow ");
				}

				break;

			case 8 :
			{
				Double dTemp = new Double(srcVal);
				strVal = dTemp.toString();
				break;
			}

			case 10 :
				if ((srcVal >= -657434.0) && (srcVal < 2958465.99998843))
				{
					Double dTemp = new Double(srcVal);
					strVal = dTemp.toString();
				} else
				{
					this.context.addError("Overflow ");
				}

				break;

			default :
					break;
			}

		return (strVal);
	}

	/**
	 * Round a decimal value to its nearest integer value.
	 *
	 * @param   val
	 * 				Source value to be rounded.
	 *
	 * @return  The correct integer value
	 */

	public int roundToInt(double val)
	{
		// Round a decimal value
		int ret = 0;
		boolean even = false;
		double thousand = 0;

		// Overflow is only reported and the cast still runs; Java then clamps to Integer.MAX_VALUE
		// or Integer.MIN_VALUE.
		if (val >= 2147483647.5 || (val < -2147483648.5))
		{
			context.addError("Overflow");
		}

		// Check even
		ret = (int) val;
		even = ret % 2 == 0;
		// Only the first decimal digit decides the rounding. 2.51 gives 5.1 and rounds up to 3,
		// 2.45 gives 4.5 and stays 2, 2.5 gives 2, 3.5 gives 4, and -3.5 gives -4.
		thousand = Math.abs(((val - (int) val) * 10));

		// round off, halves go to the even integer
		if (thousand > 5.0)
		{
			if (val > 0)
				ret++;
			else
				ret--;
		} else if (thousand == 5.0)
		{
			if (!even)
			{
				if (val > 0)
					ret++;
				else
					ret--;
			}
		}

		return (ret);
	}

	/**
	 * Rounds a decimal value to 4 decimal places.
	 *
	 * @param   val
	 * 				Source value to be rounded.
	 *
	 * @return  The rounded value
	 */

	public double roundTo4Places(double val)
	{
		// Round a decimal value to be 4 digits after the decimal point
		double thousand = 0;
		double whole = 0;
		double todo = 0;
		int ret;
		int roundIt = 0;
		int roundOff = 0;

		// Split off the whole part
		whole = (int) val;
		todo = val - whole;

		if (todo == 0)
			return (val);

		// Work only on those relevant
		ret = (int) (todo * 10000);
		// whole keeps the integer part plus the first four decimals. A value with no more than
		// four decimals is returned unchanged further down.
		whole += ret * 0.0001;

		// Work with what is left only (beyond the 4th place)
		thousand = todo * 10000;

		// The part beyond the 4th place
		todo = thousand - (int) thousand;

		if (todo == 0)
			return (val);

		// The 4th digit
		ret = (int) thousand;
		roundOff = ret % 10;

		// Check for more than a half
		if (todo > 0.5)
		{
			roundIt = 1;
		} // Exactly a half
		else if (todo == 0.5)
		{
			// For an exact half beyond the fourth place, the last kept place moves 0.0001 away
			// from zero only when the fourth digit is 1, 2, 3, 6 or 7.
			if (roundOff == 1 || roundOff == 2 || roundOff == 3 || roundOff == 6 || roundOff == 7)
			{
				roundIt = 1;
			}
		}

		// Round off
		if (roundIt == 1)
		{
			if (val > 0)
				whole += 0.0001;
			else
				whole -= 0.0001;
		}

		return (whole);
	}

	/**
	 * Generates a date as a combination of (year, month, day).
	 *
	 * @param   year
	 * @param   month
	 * @param   day
	 *
	 * @return  a date (if correct)
	 */

	public double makeDate(int year, int month, int day)
	{
		// Years 0 to 29 are moved to 2000 to 2029 and 30 to 99 to 1930 to 1999 below. That happens
		// after the day has already been checked against the month table for the year as passed
		// in.
		double doubleDate = 0;

		// Year, month, date
		if (month > 12 && day > 12)
		{
			// When only the month is above 12, the arguments are reordered so that the largest
			// becomes the year. makeDate(5, 2024, 3) becomes (2024, 3, 5) and makeDate(2024, 15,
			// 3) becomes (2024, 3, 15). Every rejection returns 0 after reporting the status.
			context.addError("Expected: Expression");

			return doubleDate;
		} else if (month > 12)
		{
			// Change order of parameters, make it right
			if (month > year && month > day)
				return makeDate(month, day, year);
			else
			if (month < year && month > day)
				return makeDate(year, day, month);
			else
			{
				context.addError("Expected: Expression");

				return doubleDate;
			}
		} // Leap year
		else if (isLeapYear(year))
		{
			if (day > daysInMonthLeap[month])
			{
				context.addError("Expected: Expression");

				return doubleDate;
			}
		}
		// Common year
		else if (day > daysInMonth[month])
		{
			context.addError("Expected: Expression");

			return doubleDate;
		}

		// At most four digits
		if (year > 9999)
			year %= 10000;

		// Month within 12
		if (month > 12)
			month %= 12;

		// Day within 31
		if (day > 31)
			day %= 31;

		// Short circuit
		if (year == 0 && month == 0 && day == 0)
			return doubleDate;

		// 0 - 29 = 2000 - 2029
		if (year >= 0 && year < 30)
			year += 2000;
			// 30 - 99 = 1930 - 1999
		else
		if (year >= 30 && year < 100)
			year += 1900;

		// Accumulate all the values
		doubleDate = (year - 1900) * 365;

		// Before 1900 the leap days counted from 1900 down to the year are subtracted. For
		// example, 1/1/1900 gives 0 + 0 + 2 = 2, 1/1/2000 gives 36500 + 24 + 2 = 36526, and
		// 12/31/1899 gives -365 - 0 + 366 = 1.
		if (year >= 1900)
			doubleDate += countLeapYears(year);
		else
			doubleDate -= countLeapYears(year);

		doubleDate += dayOfYear(year, month, day);

		return doubleDate;
	}

	/**
	 * Generates a time instant as a combination of (year, month, day, hours, minutes, seconds).
	 *
	 * @param   year
	 * @param   month
	 * @param   day
	 * @param   hr
	 * @param   min
	 * @param   sec
	 *
	 * @return  a time instant (if correct)
	 */

	public double makeDateTime(int year, int month, int day, int hr, int min, int sec)
	{
		double result = 0.0;
		double timeOfDay = 0.0;

		result = makeDate(year, month, day);
		timeOfDay = makeTime(hr, min, sec);

		return result + timeOfDay;
	}

	/**
	 * Generates a time as a combination of (hours, minutes, seconds).
	 *
	 * @param   h
	 * @param   min
	 * @param   sec
	 *
	 * @return  a time instant (if correct)
	 */

	public double makeTime(int h, int min, int sec)
	{
		double result = 0.0;

		// Each part must be below 60, so hours are not limited to 24. For example, 18:00:00 gives
		// 64800 / 86400 = 0.75 of a day.
		if (h < 60 && min < 60 && sec < 60)
		{
			// The number of seconds
			result = (((h * 60) + min) * 60) + sec;
		} else
		// Out of range
		{
			context.addError("Expected: Expression");

			return result;
		}

		// As a fraction of a day
		result /= 24 * 60 * 60;

		return result;
	}

	/**
	 * Determines if a year is a leap year.
	 *
	 * @param   year
	 *
	 * @return  true or false
	 */

	public boolean isLeapYear(int year)
	{
		// This year is leap
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
			return true;

		// Not a leap year
		return false;
	}

	/**
	 * Count the number of leap years between 1900 and a year.
	 *
	 * @param   year
	 *           	The year to count to from 1900.
	 *
	 * @return  The number of leap years.
	 */

	public int countLeapYears(int year)
	{
		// Count leap year days
		int i = 0;
		int count = 0;

		// Years after the base year, 1900
		if (year > 1900)
		{

			// After 1900 this counts leap years in [1900, year); for example, 2000 gives 24, from
			// 1904 to 1996. Otherwise it counts [year, 1900] inclusive, because the caller
			// subtracts the result.
			for (i = 1900; i < year; i++)
			{
				// This year is leap...increase count
				if (isLeapYear(i))
					count++;
		}

		} // year > 1900
		else
		{
			// Count back from 1900 down to the year; the caller
			// subtracts the result
			for (i = 1900; i >= year; i--)
			{
				// This year is leap...increase count
				if (isLeapYear(i))
					count++;
			}
		}

		return (count);
	}

	/**
	 * Accumulates the number of days that have elapsed for a given year, month and day in the year.
	 *
	 * @param   year
	 * @param   month
	 *           	The month value found in the year (1-12).
	 * @param   day
	 *           	The day found in the month.
	 *
	 * @return  The number of days that have elapsed in the year, plus one.
	 */

	public double dayOfYear(int year, int month, int day)
	{
		// Day of the year
		double doubleDate = 0;
		// The result is days before the month plus day + 1. For example, (1900, 3, 1) gives 31 +
		// 28 + 2 = 61. The extra day lines the count up with dayNumberToDate, where day number 2
		// is 1/1/1900.
		int[] daysInMon;

		// The right days table
		if (isLeapYear(year))
			daysInMon = daysInMonthLeap;
		else
			daysInMon = daysInMonth;

		// No. of days previous to the start date
		for (int i = 0; i < month; i++)
			doubleDate += daysInMon[i];

		// Finished
		return (doubleDate + (day + 1));
	}

	/**
	 * Determines the type of number a given String could fit into.
	 *
	 * @param   value
	 * 				The string to be tested.
	 *
	 * @return  4, 5 or 8, or 0 if there is no match.
	 */
	public int numericTypeOf(String value)
	{
		int op_ret = 0;

		// A decimal point or an exponent
		if (value.indexOf(".") != -1)
			op_ret = 8;
		else if (value.indexOf("E") != -1)
			op_ret = 8;
		else if (value.indexOf("e") != -1)
			op_ret = 8;
		else // Extract the value proper
		{
			// Text with '.', 'E' or 'e' is classed as 8 without parsing. Otherwise 12 gives 4 and
			// 40000 gives 5. Unparsable text parses as 0 and so gives 4 after a type mismatch is
			// reported.
			double dblValue = parseNumber(value);

			// Short integer range
			if (dblValue >= -32768 && dblValue <= 32767)
				op_ret = 4;

			// Integer range
			else
			if (dblValue >= -2147483648 && dblValue <= 2147483647)
				op_ret = 5;

			// Double range
			else
			if (dblValue >= -1.79769313486232E307 && dblValue <= 1.79769313486232E307)
				op_ret = 8;
		}

		return (op_ret);
	}

	/**
	 * Adds or subtracts two intermediate tokens.
	 *
	 * @param   opNode
	 *           	The adding or subtracting operator node.
	 * @param   signChar
	 *           	Either '+' or '-'.
	 *
	 * @return  Nothing
	 */

	public void addOrSubtract(Token opNode, char signChar)
	{
		String strTemp;
		double dblTemp;

		// In all operator methods the node itself is the first operand and its left child the
		// second. Results are pushed through context.expressionStack.add rather than returned.
		Token right = opNode;
		Token left = opNode.getLeft();

		// The operand type codes
		int lType = right.getTypeCode();
		int rType = left.getTypeCode();

		// The wider type
		int rVal = lType > rType ? lType : rType;
		int storage_type;
		double value = 0;
		int to_be_stacked_type = rVal;

		// Type 11 operands are combined as strings
		if (rVal == 11)
		{
			// Only one of them is type 11
			if (lType != 11 || rType != 11)
			{
				// With one side 11, the other side decides. A nonzero code up to 8 makes the
				// operation numeric as 8, codes 0 and 14 keep it 11, and anything else is used as
				// is.
				storage_type = lType < rType ? lType : rType;

				if (storage_type <= 8 && storage_type != 14 && storage_type != 0 && storage_type != 14)
					to_be_stacked_type = 8;
				else if (storage_type != 0 && storage_type != 14)
					to_be_stacked_type = storage_type;
			}
		} else if (rVal == 3 ||
				   rVal == 14 ||
				   rVal == 0 ||
				   rVal == 14)
			to_be_stacked_type = 4;

		if (to_be_stacked_type == 11)
		{
			// Concatenate the strings
			if (signChar == '+')
			{
				strTemp = right.getString() + left.getString();

				context.expressionStack.add("\"" + strTemp + "\"", 0.0, VbTypes.STRING_TYPE);
			// Subtract the values
			} else if (signChar == '-')
			{
				dblTemp = right.getNumber() - left.getNumber();
				strTemp = formatNumber(dblTemp, 8);

				context.expressionStack.add(strTemp, dblTemp, VbTypes.DOUBLE_TYPE);
			}
		} // Numeric operands
		else
		{
			// Add
			if (signChar == '+')
				value = right.getNumber() + left.getNumber();
			else
			// Subtract
			if (signChar == '-')
				value = right.getNumber() - left.getNumber();

			String operand = "";


			// Not a date
			if (to_be_stacked_type != 10)
			{
				// The expression text carries two spaces before the sign; a zero result collapses
				// to "0". Results narrower than 5 are stored as 5.
				operand = right.getString() + "  " + String.valueOf(signChar) + " " + left.getString();

				if (value == 0)
				{
					operand = "0";
				}
			} // A date
			else
			{
				operand = "vb.CDate(" + value + ")";
			}

			// At least type 5
			if (to_be_stacked_type < 5)
				to_be_stacked_type = 5;

			// Type 3 results are stored as whole numbers
			if (rVal != 3)
				context.expressionStack.add(operand, value, new TypeDescriptor(to_be_stacked_type));
			else
				context.expressionStack.add(String.valueOf((int) value), value, new TypeDescriptor(to_be_stacked_type));
		}
	}

	/**
	 * Multiplies two intermediate tokens together.
	 *
	 * @param   opNode
	 *           	The multiplying operator node.
	 *
	 * @return  Nothing
	 */

	public void multiply(Token opNode)
	{
		Token right = opNode;
		double value = 0;
		String strTemp;
		int storage_type;
		Token left = opNode.getLeft();

		int lType = right.getTypeCode();
		int rType = left.getTypeCode();
		int rVal = lType > rType ? lType : rType;

		// Types 10 and 11 multiply as type 8
		if (rVal == 10 || rVal == 11)
			storage_type = 8;
		else
		if (rVal == 3 || rVal == 0 || rVal == 14)
			storage_type = 4;
		else
			// The wider type
			storage_type = rVal;

		// formatNumber returns "" after reporting an overflow, for example a product outside the
		// range of code 4. A zero product is always stored as "0".
		value = right.getNumber() * left.getNumber();

		strTemp = formatNumber(value, storage_type);

		if (value == 0)
			strTemp = "0";

		// Put in its place
		context.expressionStack.add(strTemp, value, new TypeDescriptor(storage_type));
	}

	/**
	 * Performs an integer division or a modulo operation with two intermediate tokens.
	 *
	 * @param   opNode
	 *           	The dividing or modulo operator node.
	 * @param   opChar
	 *           	'\\' for integer division, anything else for modulo.
	 * @return  Nothing
	 */

	public void handleNumeric(Token opNode, char opChar)
	{
		Token right = opNode;
		Token left = opNode.getLeft();
		String strTemp;
		double dblTemp = 0.0;
		int storage_type;

		int lType = right.getTypeCode();
		int rType = left.getTypeCode();
		int rVal = lType > rType ? lType : rType;

		// At most type 5
		if (rVal >= 5)
		{
			storage_type = 5;
		} else
		{
			if (rVal == 3 || rVal == 0 || rVal == 14)
				storage_type = 4;
			else
				storage_type = rVal;
		}

		// Check the divisor
		if (roundToInt(left.getNumber()) == 0)
		{
			// The divisor is rounded before this test, so 0.4 counts as zero and 0.6 does not. A
			// literal "0" is pushed in place of a result.
			context.addError("Division by Zero");
			context.expressionStack.push("0", VbTypes.DOUBLE_TYPE);

			return;
		}

		// Calculate proportion or remainder
		if (opChar == '\\')
			dblTemp = (int) (right.getNumber() / left.getNumber()); // Part
		else
			dblTemp = (roundToInt(right.getNumber()) % roundToInt(left.getNumber())); // Remainder

		// Integer division truncates the quotient of the unrounded values, so 7.6 \ 2 gives 3.
		// Modulo works on rounded values with Java's sign rule, so 7.6 Mod 2 gives 0 and -7 Mod 2
		// gives -1.
		strTemp = formatNumber(dblTemp, storage_type);

		context.expressionStack.add(strTemp, dblTemp, new TypeDescriptor(storage_type));
	}

	/**
	 * Divides two intermediate tokens.
	 *
	 * @param   opNode
	 *           	The dividing operator node.
	 * @return  Nothing
	 */
	public void divide(Token opNode)
	{

		Token right = opNode;
		Token left = opNode.getLeft();
		String strTemp;
		int storage_type;
		double value = 0;

		int lType = right.getTypeCode();
		int rType = left.getTypeCode();
		int rVal = lType > rType ? lType : rType;

		// Types below 5 divide as type 7
		if (rVal < 5)
			storage_type = 7;
		else
			storage_type = 8;

		// Check the divisor
		if (left.getNumber() == 0)
		{
			context.addError(" Division by Zero");
			context.expressionStack.push("0", VbTypes.DOUBLE_TYPE);

			return;
		}

		value = right.getNumber() / left.getNumber();

		// Assemble the expression text
		strTemp = right.getString() + " / " + left.getString();

		if (value == 0.0)
			strTemp = "0";

		// To the symbol table
		context.expressionStack.add(strTemp, value, new TypeDescriptor(storage_type));
	}

	/**
	 * Raises one intermediate node to the power of another.
	 *
	 * @param   opNode
	 *           	The power operator node.
	 * @return  Nothing
	 */

	public void handlePower(Token opNode)
	{
		Token left = opNode.getLeft();
		Token right = opNode;
		String strTemp;
		double value = 0;
		int storage_type;


		int lType = right.getTypeCode();
		int rType = left.getTypeCode();
		int rVal = lType > rType ? lType : rType;

		// Type 3 on both sides gives type 7
		if (rVal == 3)
		{
			if (lType == rType)
				storage_type = 7;
			else
				storage_type = 8;
		} else
			storage_type = 8;

		// Base and exponent
		double rightVal = right.getNumber();
		double leftVal = left.getNumber();

		// A zero base with a negative exponent reports an error and pushes nothing. An exponent of
		// 0 gives 1 even for a zero base.
		if (rightVal == 0 && leftVal < 0)
		{
			this.context.addError(" Invalid procedure called");

			return;
		}

		// Calculate the power
		if (leftVal == 0)
			value = 1.0;
		else
			value = Math.pow(right.getNumber(), left.getNumber());

		strTemp = formatNumber(value, storage_type);

		// Set it up
		this.context.expressionStack.add(strTemp, value, new TypeDescriptor(storage_type));
	}

	/**
	 * Compares two intermediate nodes to one another.
	 *
	 * @param   opNode
	 *           	The comparison operator node.
	 * @param   opChar
	 *           		The token's opCode.
	 * @return  Nothing
	 */

	public void handleComparison(Token opNode, char opChar)
	{
		Token right = opNode;
		Token left = opNode.getLeft();

		int compareResult;
		double dblTemp = 0;

		int lType = right.getTypeCode();
		int rType = left.getTypeCode();
		int rVal = lType > rType ? lType : rType;

		dblTemp = 0;

		// Type 11 mixed with a numeric type compares as numbers
		if (rVal == 11)
		{
			// Mixed with 11, the comparison becomes numeric (8) unless either side is 0, 14 or 3.
			if (lType != rType)
				if (!(lType == 14 || lType == 0))
					if (!(rType == 14 || rType == 0))
						if (!(lType == 3 || rType == 3))
							rVal = 8;
		}

		dblTemp = 0;

		// Compare as strings or as numbers
		if (rVal == 11)
			dblTemp = right.getString().compareTo(left.getString());
		else
			dblTemp = right.getNumber() - left.getNumber();

		// The difference is the node's value minus its left child's. Strings use compareTo, which
		// is case-sensitive and follows UTF-16 order.
		compareResult = compareResult(dblTemp, opChar);

		// Test value
		dblTemp = compareResult;

		String strTemp = formatNumber(dblTemp, 3);

		// Store tests
		context.expressionStack.add(strTemp, dblTemp, VbTypes.BOOLEAN_TYPE);
	}

	/**
	 * Compares a double against zero.
	 *
	 * @param   dblTemp
	 *           	The difference of the compared values.
	 * @param   opChar
	 *           	The token's opCode.
	 * @return  -1 if the comparison holds, 0 otherwise.
	 */

	private int compareResult(double dblTemp, char opChar)
	{
		// Which test
		int ret = 0;

		// Which operator
		switch (opChar)
		{
			// 'G' is greater or equal, 'N' not equal and 'L' less or equal. True is -1 and false
			// is 0, so formatNumber code 3 turns them into "true" and "false".
			case 'G' :
				if (dblTemp >= 0)
					ret = -1;
				else
					ret = 0;

				break;

			case 'N' :
				if (dblTemp != 0)
					ret = -1;
				else
					ret = 0;

				break;

			case 'L' :
				if (dblTemp <= 0)
					ret = -1;
				else
					ret = 0;

				break;

			case '<' :
				if (dblTemp < 0)
					ret = -1;
				else
					ret = 0;

				break;

			case '>' :
				if (dblTemp > 0)
					ret = -1;
				else
					ret = 0;
				break;

			case '=' :
				if (dblTemp == 0)
					ret = -1;
				else
					ret = 0;
				break;
			default :
					break;
			}

		// Here is the result
		return (ret);
	}

	/**
	 * Performs a bitwise operation on two intermediate nodes.
	 *
	 * @param   opNode
	 *           	The bitwise operator node.
	 * @param   opChar
	 *           	The operator.
	 * @return  Nothing
	 */

	public void handleLogical(Token opNode, char opChar)
	{
		Token right = opNode;
		Token left = opNode.getLeft();

		int storage_type;
		double value = 0;
		String strTemp;

		int lType = right.getTypeCode();
		int rType = left.getTypeCode();
		int rVal = lType > rType ? lType : rType;

		// At most type 5
		if (rVal >= 5)
			storage_type = 5;
		else
		// Type 3 mixed with another type
		if (rVal == 3)
		{
			if (lType != rType)
				storage_type = 4;
			else
				storage_type = rVal;
		} else
			storage_type = rVal;

		// Types 0 and 14 give type 5
		if ((lType == 14) || (lType == 0) ||
			(rType == 14) || (rType == 0))
		{
			storage_type = 5;
		}

		switch (opChar)
		{
			// Operands are rounded with roundToInt first. For 6 and 3, 'A' gives 2, 'O' gives 7,
			// 'X' gives 5 and 'Q' gives -6; 'M' with -1 and 0 gives 0. An unknown operator pushes
			// 0.
			case 'M' :
				// Implication
				value = ~(roundToInt(right.getNumber()) & ~roundToInt(left.getNumber()));
				break;

			case 'Q' :
				// Negated XOR
				value = ~(roundToInt(right.getNumber()) ^ roundToInt(left.getNumber()));
				break;

			case 'A' :
				// Common AND
				value = roundToInt(right.getNumber()) & roundToInt(left.getNumber());
				break;

			case 'O' :
				// Common OR
				value = roundToInt(right.getNumber()) | roundToInt(left.getNumber());
				break;

			case 'X' :
				// Common XOR
				value = roundToInt(right.getNumber()) ^ roundToInt(left.getNumber());
				break;
			default :
					break;
			}

		strTemp = formatNumber(value, storage_type);

		context.expressionStack.add(strTemp, value, new TypeDescriptor(storage_type));
	}

	/**
	 * Concatenates two intermediate nodes to one another.
	 *
	 * @param   opNode
	 *           	The concatenation operator node.
	 * @return  Nothing
	 */

	public void concatenate(Token opNode)
	{
		Token right = opNode;
		Token left = opNode.getLeft();
		// The text is pushed wrapped in double quotes with a numeric value of 0.0.
		String strTemp = right.getString() + left.getString();

		// To the table
		context.expressionStack.add("\"" + strTemp + "\"", 0.0, VbTypes.STRING_TYPE);
	}

	/**
	 * Coerce a value from one data type to another.
	 *
	 * @param val
	 *           The value
	 * @param toType
	 *           The type code
	 * @return  The coerced value
	 */

	public double coerceToType(double val, int toType)
	{
		// Any out-of-range value or unknown code yields 0.0. Code 3 maps any nonzero value to
		// -1.0.
		double result = 0.0;

		// The requested type
		switch (toType)
		{
			case 3 :

				// 0 -> false and <> 0 -> true
				if (val != 0.0)
				{
					result = -1.0;
				} else
					result = 0.0;

				break;

			case 1 :

				// Value within bounds
				if ((val >= -0.5) && (val < 255.5))
				{
					result = this.roundToInt(val);
				} else
					this.context.addError("Overflow");

				break;

			case 4 :

				// Value within bounds
				if ((val >= -32768.5) && (val < 32767.5))
				{
					result = this.roundToInt(val);
				} else
					this.context.addError("Overflow");

				break;

			case 5 :

				// Value within bounds
				if ((val < 2147483647.5) && (val >= -2147483648.5))
				{
					result = this.roundToInt(val);
				} else
					this.context.addError("Overflow");

				break;

			case 7 :

				// Only that which fits allowed
				if ((val >= -3.402823E38) && (val <= 3.402823E38))
				{
					result = val;
				} else
					this.context.addError("Overflow");

				break;

			case 8 :

				result = val;
				break;

			case 10 :

				// Only that which fits allowed
				if ((val >= -657434.0) && (val <= 2958465.99998843))
				{
					result = val;
				} else
					this.context.addError("Overflow");

				break;
			default :
					break;
			}

		return (result);
	}

	/**
	 * Pad a string with spaces to a certain length.
	 *
	 * @param   source
	 *           	The source string to be padded.
	 *
	 * @param   sLength
	 *           	The desired string length.
	 *
	 * @return  The padded or truncated string
	 */

	public String padOrTruncate(String source, String sLength)
	{
		String result = source;
		// The length text is parsed and rounded half to even. For example, ("abc", "5") gives "abc
		// " and ("abcdef", "2.5") gives "ab".
		int needLength = roundToInt(parseNumber(sLength));
		int strSourceLength = source.length();
		int i;

		// Truncate or add
		if (strSourceLength < needLength)
		{
			// add spaces
			for (i = 0; i < (needLength - strSourceLength); i++)
				result = result + " ";
		} else if (strSourceLength > needLength)
		{
			// truncate
			result = source.substring(0, needLength);
		}

		// Adjusted
		return (result);
	}

	/**
	 * Perform a like pattern search.
	 *
	 * @param   opNode
	 *           	The like operator node.
	 * @return  Nothing
	 */

	public void evalLike(Token opNode)
	{
		// Operand 1 like Operand 2
		String operand1 = "";
		String operand2 = "";
		boolean wildCardMatch = false;

		Token right = null;
		Token left = null;

		// The node's own text is the string being tested and its left child's text is the pattern.
		// Only this outer call lower-cases both.
		right = opNode;

		// Left and right as they appear
		if (right != null)
			left = right.getLeft();

		// Extract
		if (left != null)
			operand1 = left.getString();

		if (right != null)
			operand2 = right.getString();

		// Wildcard-wise
		wildCardMatch = matchesWildcard(operand2, operand1, true);
		String strTemp = wildCardMatch ? "true" : "false";
		double dblTemp = wildCardMatch ? -1.0 : 0.0;

		// Back to base
		context.expressionStack.add(strTemp, dblTemp, VbTypes.BOOLEAN_TYPE);
	}

	/**
	 * Perform a like wildcard search.
	 *
	 * @param   string
	 *           	The source string to match.
	 * @param   pattern
	 *           	The pattern to match.
	 * @param bVbCompare
	 *          	true lower-cases the string and the pattern before comparing.
	 *
	 * @return  true (if the string matches the pattern) or false
	 */

	public boolean matchesWildcard(String string, String pattern, boolean bVbCompare)
	{
		boolean result = true;
		int pattern_len = pattern.length();
		int string_len = string.length();
		int pas = 0;
		int str = 0;

		char pat;
		char s;

		// This pattern has an opening bracket yet no closure
		if (pattern.startsWith("[") && pattern.indexOf("]") == -1)
		{
			// This is only reported; matching goes on with the pattern as given.
			context.addError("Invalid pattern string");
		}

		// Reduce everything to lowercase then compare
		if (bVbCompare)
		{
			pattern = pattern.toLowerCase();
			string = string.toLowerCase();
		}

		// An empty set matches an empty string
		if ((string_len == 0) && pattern.equals("[]"))
			return true;

		// Both empty
		if ((string_len == 0) && (pattern_len == 0))
			return true;

		// Only one of them empty
		if ((string_len == 0) || (pattern_len == 0))
			return false;

		// No character sets and the same
		if ((pattern.indexOf("[") == -1) && string.equals(pattern))
			return true;

		boolean specialMatch = false;

		// Initialize pattern and string pointers/counters
		pat = pattern.charAt(pas);
		s = string.charAt(str);

		// Both indexes are advanced before the switch, so inside it pas and str point one past pat
		// and s. That is why the '*' case takes substring(str - 1) to include the current string
		// character.
		do
		{
			// Increment pattern and string pointers/counters
			pas++;
			str++;

			switch (pat)
			{
				// Match one digit exactly
				case '#' :
						// Determine whether the next character in the string is a
						// digit
						result = Character.isDigit(s);

						// Catch false
						if (!result)
							return false;
						break;

					// Match any character in the set
					case '[' :
						// Do a set comparison
						result = inCharClass(s, pattern.substring(pas));
						if (result) {
							result = true;
							// Adjust the pattern pointer up to the next bracket.
							pas += skipPatternToken(pattern.substring(pas), ']') + 1;
						} else {
							return false;
						}

						break;

					// Match one of any character
					case '?' :
						break;

					// Match zero or more characters
					case '*' :
						// pat is replaced by the character after '*'. The loop jumps to each later
						// place in the string where that character occurs and tries the rest of
						// the pattern against the rest of the string by recursion. A '[' after the
						// '*' disables the jump, so every position is tried.
						if (pas < pattern_len) // If there is another pattern character...
						{
							pat = pattern.charAt(pas);
							if (pat == '[')
								specialMatch = true;

							// Look ahead
							// keep skipping to find a place where what follows in the pattern
							// matches what follows in the string.
							while (true)
							{
								if (!specialMatch) // Yet another pattern
								{
									// Jump forward to the next charcter that starts another pattern.
									str += skipPatternToken(string.substring(str - 1), pat);
								}

								if ((str > string_len) || (pas >= pattern_len))
								{
									result = false;
									break;
								}

								// Process the rest
								int nNewStart =  0;
								String sTmpLeft = string.substring(str - 1);
								String sTmpRight = pattern.substring(pas + nNewStart);

							if (matchesWildcard(sTmpLeft, sTmpRight, false)) // Remaining part
							{
								// Match what follows the * treating it as a new pattern.
								// If the recursive call matched there's nothing else to check.
								result = true;
								pas = pattern_len;
								str = string_len;

								break;
							}

							// Keep looking
							str++;
								if ((pas > pattern_len) || (str > string_len))
									break;
							}

							// Even after skipping through the string the remainder
							// did not match.  Match fails.
							if (!result)
								return false;
						// If there's no more pattern, then the match is true as it matches anything.
						} else
						{
							result = true;
							str = string_len;
							pas = pattern_len;
						}
						break;

					// Normal character
					default :

						// The pattern and string characters should match, so return false if they don't.
						if (pat != s)
							return false;
						break;
			}

			// Get next character from pattern and string
			if ((pas < pattern_len) && (str < string_len))
			{
				pat = pattern.charAt(pas);
				s = string.charAt(str);
			}

		}
		while ((pas < pattern_len) && (str < string_len));

		// A match needs both pattern and string fully consumed. Leftover characters on either side
		// make it false even when every compared character agreed.
		result = ((pas == pattern_len) && (str == string_len) && (result));

		return result;
	}

	/**
	 * Check that a character is in a character set.
	 *
	 * @param   c
	 *           	The source character to match.
	 * @param   quickPattern
	 *           	The pattern following the opening bracket.
	 *
	 * @return  true (if the character matches the set) or false
	 */

	private boolean inCharClass(char c, String quickPattern)
	{
		// Current character
		int i = 0;
		char k = ' ';
		boolean validClass = false;
		boolean hasSpace = false;
		boolean inFinalSearch = false;
		char []ranges = new char[2];

		// quickPattern begins just after '['. A leading '!' negates the set, and the loop then
		// reads the character after it again.
		k = quickPattern.charAt(i++);

		// A negated set
		if (k == '!')
		{
			inFinalSearch = true;

			// The next character
			k = quickPattern.charAt(i);
		} else
		{
			// Not negated; the loop reads the first character again
			inFinalSearch = false;
			i--;
		}

		ranges[0] = k;
		ranges[1] = k;

		// Go through the set
		while ((i < quickPattern.length()) && (k != ']'))
		{
			// A space in the set
			if (k == ' ')
			{
				hasSpace = true;
			}

			// Next token
			k = quickPattern.charAt(i++);

			// A hyphen makes it a range
			if (k == '-')
			{
				// Any hyphen turns the whole set into one range spanning its lowest and highest
				// listed characters; for example, [a-c] accepts a to c. A listed character that
				// equals c decides the result at once.
				validClass = true;
			}

			if (k != '-' && k != ']')
			{
				// Found the character
				if (k == c)
				{
					// Not a match in a negated set
					if (inFinalSearch)
						return (false);
					else
						return (true);
				} // Calibrate ranges
				else
				{
					// Calibrate ranges
					if (k > ranges[1])
						ranges[1] = k;

					// Calibrate ranges
					if (k < ranges[0])
						ranges[0] = k;
				}
			}
		}

		// A range
		if (validClass)
		{
			if (!inFinalSearch)
			{
				// A space in the set
				if (hasSpace)
					return (false);

				// Within the range
				if ((c >= ranges[0]) && (c <= ranges[1]))
					return (true);
			} // Negated range
			else
			{
				// A space in the set
				if (hasSpace)
					return (true);

				// Outside the range
				if ((c < ranges[0]) || (c > ranges[1]))
					return (true);
			}
		} // A plain list
		else
		{
			// Not found in a negated list
			if (inFinalSearch)
				return (true);
		}

		// No match
		return (false);
	}

	/**
	 * Skip to the next token in a pattern.
	 *
	 * @param   quickPattern
	 *           	The pattern to match.
	 * @param ch
	 *           	The current character token.
	 *
	 * @return  An new index to continue the search from
	 */

	private int skipPatternToken(String quickPattern, char ch)
	{
		// Returns the index of the first digit for '#', 1 for '*' or '?', and otherwise the index
		// of ch. When nothing is found it returns the length, which moves callers past the end.
		int i = 0;

		switch (ch)
		{
			case '#' :
					// Skip to the next digit
					for (; i < quickPattern.length(); i++)
					{
						// Check that character
						if (Character.isDigit(quickPattern.charAt(i)))
							break;
					}
					break;

			case '*' :
			case '?' :
					// One character
					i++;
					break;

			default :

					// Just search character wise
					for (; (i < quickPattern.length()); i++)
					{
						// Just until this character and no more
						if (ch == quickPattern.charAt(i))
							break;
					}
					break;
			}

		return (i);
	}
}
